// Stand-in for Minecraft's Items: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item.ToolKind;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod names and its jobs need, registered in {@link BuiltInRegistries#ITEM}. */
public final class Items {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item BASALT = block(Blocks.BASALT);
    public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item FARMLAND = block(Blocks.FARMLAND);
    public static final Item SOUL_SAND = block(Blocks.SOUL_SAND);
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new Item.Properties().places(Blocks.WHEAT));
    public static final Item WHEAT = register("wheat", new Item.Properties());
    public static final Item NETHER_WART = block(Blocks.NETHER_WART);
    public static final Item COCOA_BEANS = register("cocoa_beans", new Item.Properties().places(Blocks.COCOA));
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item BIRCH_LOG = block(Blocks.BIRCH_LOG);
    public static final Item JUNGLE_LOG = block(Blocks.JUNGLE_LOG);
    public static final Item OAK_SAPLING = block(Blocks.OAK_SAPLING);
    public static final Item BIRCH_SAPLING = block(Blocks.BIRCH_SAPLING);
    public static final Item JUNGLE_SAPLING = block(Blocks.JUNGLE_SAPLING);
    public static final Item OAK_LEAVES = block(Blocks.OAK_LEAVES);
    public static final Item BIRCH_LEAVES = block(Blocks.BIRCH_LEAVES);
    public static final Item JUNGLE_LEAVES = block(Blocks.JUNGLE_LEAVES);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item COAL_ORE = block(Blocks.COAL_ORE);
    public static final Item COPPER_ORE = block(Blocks.COPPER_ORE);
    public static final Item IRON_ORE = block(Blocks.IRON_ORE);
    public static final Item REDSTONE_ORE = block(Blocks.REDSTONE_ORE);
    public static final Item LAPIS_ORE = block(Blocks.LAPIS_ORE);
    public static final Item GOLD_ORE = block(Blocks.GOLD_ORE);
    public static final Item DIAMOND_ORE = block(Blocks.DIAMOND_ORE);
    public static final Item EMERALD_ORE = block(Blocks.EMERALD_ORE);
    public static final Item CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE);
    public static final Item ENDER_CHEST = block(Blocks.ENDER_CHEST);
    public static final Item SKELETON_SKULL = block(Blocks.SKELETON_SKULL);
    public static final Item WITHER_SKELETON_SKULL = block(Blocks.WITHER_SKELETON_SKULL);
    public static final Item ZOMBIE_HEAD = block(Blocks.ZOMBIE_HEAD);
    public static final Item CREEPER_HEAD = block(Blocks.CREEPER_HEAD);
    public static final Item PIGLIN_HEAD = block(Blocks.PIGLIN_HEAD);
    public static final Item DRAGON_HEAD = block(Blocks.DRAGON_HEAD);
    public static final Item PLAYER_HEAD = block(Blocks.PLAYER_HEAD);
    public static final Item COAL = register("coal", new Item.Properties());
    public static final Item RAW_COPPER = register("raw_copper", new Item.Properties());
    public static final Item RAW_IRON = register("raw_iron", new Item.Properties());
    public static final Item RAW_GOLD = register("raw_gold", new Item.Properties());
    public static final Item REDSTONE = register("redstone", new Item.Properties());
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    /**
     * Tools here have only a kind, a tier and durability, with no mining speed or attack damage,
     * unlike the game's tools.
     */
    public static final Item WOODEN_PICKAXE = tool("wooden_pickaxe", ToolKind.PICKAXE, 0, 59);
    public static final Item STONE_PICKAXE = tool("stone_pickaxe", ToolKind.PICKAXE, 1, 131);
    public static final Item IRON_PICKAXE = tool("iron_pickaxe", ToolKind.PICKAXE, 2, 250);
    public static final Item DIAMOND_PICKAXE = tool("diamond_pickaxe", ToolKind.PICKAXE, 3, 1561);
    public static final Item WOODEN_AXE = tool("wooden_axe", ToolKind.AXE, 0, 59);
    public static final Item IRON_AXE = tool("iron_axe", ToolKind.AXE, 2, 250);
    public static final Item DIAMOND_AXE = tool("diamond_axe", ToolKind.AXE, 3, 1561);
    public static final Item IRON_SWORD = tool("iron_sword", ToolKind.SWORD, 2, 250);
    /**
     * Armor here has only durability, without the equipment slot and armor values that the game's
     * armor items carry.
     */
    public static final Item IRON_HELMET = armor("iron_helmet", 165);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", 240);
    public static final Item IRON_LEGGINGS = armor("iron_leggings", 225);
    public static final Item IRON_BOOTS = armor("iron_boots", 195);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", 528);
    public static final Item NETHERITE_HELMET = armor("netherite_helmet", 407);
    public static final Item GOLDEN_BOOTS = armor("golden_boots", 91);
    public static final Item FISHING_ROD = register("fishing_rod", new Item.Properties().durability(64));
    /**
     * The fish here have no food values, unlike the game, where cod, salmon, tropical fish and
     * pufferfish are all edible.
     */
    public static final Item COD = register("cod", new Item.Properties());
    public static final Item SALMON = register("salmon", new Item.Properties());
    public static final Item TROPICAL_FISH = register("tropical_fish", new Item.Properties());
    public static final Item PUFFERFISH = register("pufferfish", new Item.Properties());
    /**
     * Rotten flesh is not food here either, though the game's is.
     */
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item.Properties());
    public static final Item BONE = register("bone", new Item.Properties());

    private Items() {
    }

    /** The item a block is picked or placed as, or air when it has none. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, AIR);
    }

    private static Item block(Block block) {
        return register(block.getId().getPath(), new Item.Properties().places(block));
    }

    private static Item tool(String name, ToolKind kind, int tier, int durability) {
        return register(name, new Item.Properties().tool(kind, tier).durability(durability));
    }

    private static Item armor(String name, int durability) {
        return register(name, new Item.Properties().durability(durability));
    }

    private static Item register(String name, Item.Properties properties) {
        Item item = new Item(properties);
        Identifier id = Identifier.withDefaultNamespace(name);
        item.setId(id);
        if (item.getBlock() != null) {
            BY_BLOCK.putIfAbsent(item.getBlock(), item);
        }
        Registry.register(BuiltInRegistries.ITEM, id, item);
        return item;
    }
}
