// Stand-in for NeoForge's JarContentsPackResources: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.resource;

import java.nio.file.Path;

import net.minecraft.server.packs.repository.Pack;
import net.neoforged.neoforgespi.locating.JarContents;

/** A pack inside a mod's jar or classes directory. */
public final class JarContentsPackResources {
    private JarContentsPackResources() {
    }

    /** The pack found at a sub-path of the mod's contents. */
    public record JarContentsResourcesSupplier(JarContents contents, String path) implements Pack.ResourcesSupplier {
        @Override
        public Path root() {
            return contents.root().resolve(path);
        }
    }
}
