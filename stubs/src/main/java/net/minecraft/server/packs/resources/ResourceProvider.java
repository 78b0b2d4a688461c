// Stand-in for Minecraft's ResourceProvider: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;

import net.minecraft.resources.Identifier;

/** Opens a resource by id ("namespace:path/file.json"); a missing one fails with an IOException. */
@FunctionalInterface
public interface ResourceProvider {
    BufferedReader openAsReader(Identifier id) throws IOException;
}
