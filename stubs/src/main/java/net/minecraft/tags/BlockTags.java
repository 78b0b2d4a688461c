// Stand-in for Minecraft's BlockTags: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/** The vanilla block tags the mod and the stand-in's blocks use. */
public final class BlockTags {
    public static final TagKey<Block> LOGS = create("logs");
    public static final TagKey<Block> JUNGLE_LOGS = create("jungle_logs");
    public static final TagKey<Block> LEAVES = create("leaves");

    private BlockTags() {
    }

    private static TagKey<Block> create(String name) {
        return new TagKey<>(Identifier.withDefaultNamespace(name));
    }
}
