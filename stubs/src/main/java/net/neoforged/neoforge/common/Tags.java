// Stand-in for NeoForge's Tags: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

/** NeoForge's common (c:) tags the mod uses. */
public final class Tags {
    private Tags() {
    }

    public static final class Blocks {
        public static final TagKey<net.minecraft.world.level.block.Block> ORES =
                new TagKey<>(Identifier.fromNamespaceAndPath("c", "ores"));

        private Blocks() {
        }
    }
}
