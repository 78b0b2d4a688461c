// Stand-in for Minecraft's CachedOutput: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

/** Where data providers write their files. */
@FunctionalInterface
public interface CachedOutput {
    void writeIfNeeded(Path path, byte[] data) throws IOException;
}
