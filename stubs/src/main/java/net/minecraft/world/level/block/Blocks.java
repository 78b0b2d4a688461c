// Stand-in for Minecraft's Blocks: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item.ToolKind;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.Tags;

/** The vanilla blocks the mod names and its jobs need, registered in {@link BuiltInRegistries#BLOCK}. */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Block.Properties.of().drops(() -> Items.AIR)));
    public static final Block STONE = register("stone", new Block(Block.Properties.of()
            .requiresTool(ToolKind.PICKAXE, 0).drops(() -> Items.COBBLESTONE)));
    public static final Block COBBLESTONE = register("cobblestone", pickaxe(0));
    public static final Block BASALT = register("basalt", pickaxe(0));
    public static final Block OBSIDIAN = register("obsidian", pickaxe(3));
    public static final Block DIRT = register("dirt", new Block(Block.Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Block.Properties.of().drops(() -> Items.DIRT)));
    public static final Block FARMLAND = register("farmland", new Block(Block.Properties.of().drops(() -> Items.DIRT)));
    public static final Block SOUL_SAND = register("soul_sand", new Block(Block.Properties.of()));
    public static final Block WATER = register("water", new Block(Block.Properties.of().drops(() -> Items.AIR)));
    /** Set on a lava source; flowing lava (the default state) has it false. */
    public static final Property<Boolean> SOURCE = Property.bool("source");
    /**
     * Lava here has a boolean SOURCE that defaults to flowing, unlike the game, whose LEVEL
     * property makes the default state a source.
     */
    public static final Block LAVA = register("lava", new Block(Block.Properties.of().drops(() -> Items.AIR), SOURCE));
    public static final Block SOUL_SOIL = register("soul_soil", new Block(Block.Properties.of()));
    /**
     * This drops itself here, but in the game blue ice drops nothing without Silk Touch.
     */
    public static final Block BLUE_ICE = register("blue_ice", new Block(Block.Properties.of()));
    public static final Block WHEAT = register("wheat", new CropBlock(Block.Properties.of(), () -> Items.WHEAT));
    public static final Block NETHER_WART = register("nether_wart", new NetherWartBlock(Block.Properties.of()));
    public static final Block COCOA = register("cocoa", new CocoaBlock(Block.Properties.of()));
    public static final Block OAK_LOG = register("oak_log", new Block(Block.Properties.of(BlockTags.LOGS).mineable(ToolKind.AXE)));
    public static final Block BIRCH_LOG = register("birch_log", new Block(Block.Properties.of(BlockTags.LOGS).mineable(ToolKind.AXE)));
    public static final Block JUNGLE_LOG = register("jungle_log",
            new Block(Block.Properties.of(BlockTags.LOGS, BlockTags.JUNGLE_LOGS).mineable(ToolKind.AXE)));
    public static final Block OAK_SAPLING = register("oak_sapling", new Block(Block.Properties.of()));
    public static final Block BIRCH_SAPLING = register("birch_sapling", new Block(Block.Properties.of()));
    public static final Block JUNGLE_SAPLING = register("jungle_sapling", new Block(Block.Properties.of()));
    /**
     * These leaves always drop their sapling, while in the game a sapling drops only by chance,
     * along with sticks and sometimes apples.
     */
    public static final Block OAK_LEAVES = register("oak_leaves",
            new LeavesBlock(Block.Properties.of(BlockTags.LEAVES).drops(() -> Items.OAK_SAPLING)));
    public static final Block BIRCH_LEAVES = register("birch_leaves",
            new LeavesBlock(Block.Properties.of(BlockTags.LEAVES).drops(() -> Items.BIRCH_SAPLING)));
    public static final Block JUNGLE_LEAVES = register("jungle_leaves",
            new LeavesBlock(Block.Properties.of(BlockTags.LEAVES).drops(() -> Items.JUNGLE_SAPLING)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Block.Properties.of()));
    public static final Block COAL_ORE = register("coal_ore", ore(0, () -> Items.COAL, 0, 2));
    public static final Block COPPER_ORE = register("copper_ore", ore(1, () -> Items.RAW_COPPER, 0, 0));
    public static final Block IRON_ORE = register("iron_ore", ore(1, () -> Items.RAW_IRON, 0, 0));
    public static final Block REDSTONE_ORE = register("redstone_ore", ore(2, () -> Items.REDSTONE, 1, 5));
    public static final Block LAPIS_ORE = register("lapis_ore", ore(1, () -> Items.LAPIS_LAZULI, 2, 5));
    public static final Block GOLD_ORE = register("gold_ore", ore(2, () -> Items.RAW_GOLD, 0, 0));
    public static final Block DIAMOND_ORE = register("diamond_ore", ore(2, () -> Items.DIAMOND, 3, 7));
    public static final Block EMERALD_ORE = register("emerald_ore", ore(2, () -> Items.EMERALD, 3, 7));
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(Block.Properties.of()));
    /**
     * This drops one obsidian here, but the game's ender chest drops eight without Silk Touch.
     */
    public static final Block ENDER_CHEST = register("ender_chest", new Block(Block.Properties.of()
            .requiresTool(ToolKind.PICKAXE, 0).drops(() -> Items.OBSIDIAN)));
    public static final Block SKELETON_SKULL = register("skeleton_skull", new Block(Block.Properties.of()));
    public static final Block WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Block(Block.Properties.of()));
    public static final Block ZOMBIE_HEAD = register("zombie_head", new Block(Block.Properties.of()));
    public static final Block CREEPER_HEAD = register("creeper_head", new Block(Block.Properties.of()));
    public static final Block PIGLIN_HEAD = register("piglin_head", new Block(Block.Properties.of()));
    public static final Block DRAGON_HEAD = register("dragon_head", new Block(Block.Properties.of()));
    public static final Block PLAYER_HEAD = register("player_head", new Block(Block.Properties.of()));

    private Blocks() {
    }

    private static Block pickaxe(int tier) {
        return new Block(Block.Properties.of().requiresTool(ToolKind.PICKAXE, tier));
    }

    /**
     * Each ore built here drops a single item per break, while in the game copper, redstone and
     * lapis ores drop several.
     */
    private static Block ore(int tier, java.util.function.Supplier<net.minecraft.world.item.Item> drop, int minXp, int maxXp) {
        return new Block(Block.Properties.of(Tags.Blocks.ORES).requiresTool(ToolKind.PICKAXE, tier).drops(drop).xp(minXp, maxXp));
    }

    private static Block register(String name, Block block) {
        Identifier id = Identifier.withDefaultNamespace(name);
        block.setId(id);
        Registry.register(BuiltInRegistries.BLOCK, id, block);
        return block;
    }
}
