// Stand-in for Minecraft's BuiltInRegistries: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The game-wide registries, filled by Blocks, Items and Stats as they load. */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = Registry.builtIn(Registries.BLOCK);
    public static final Registry<Item> ITEM = Registry.builtIn(Registries.ITEM);
    public static final Registry<Identifier> CUSTOM_STAT = Registry.builtIn(Registries.CUSTOM_STAT);

    static {
        // Loading Stats registers the custom statistics. Blocks and Items are left to load on their own: Items reads
        // Blocks while it loads, so starting them from here, during the first block's registration, would see nulls.
        Object custom = Stats.CUSTOM;
    }

    private BuiltInRegistries() {
    }
}
