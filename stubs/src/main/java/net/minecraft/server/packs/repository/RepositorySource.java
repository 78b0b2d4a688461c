// Stand-in for Minecraft's RepositorySource: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

/** Offers packs to the repository each time it looks for them. */
@FunctionalInterface
public interface RepositorySource {
    void loadPacks(Consumer<Pack> packs);
}
