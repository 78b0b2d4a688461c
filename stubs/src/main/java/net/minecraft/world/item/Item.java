// Stand-in for Minecraft's Item: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** A kind of item: stack size, durability, tool kind and tier, and the block it places. */
public class Item {
    /** The tool kinds blocks can ask for. */
    public enum ToolKind { PICKAXE, AXE, SHOVEL, HOE, SWORD }

    private final Properties properties;
    private Identifier id;

    public Item(Properties properties) {
        this.properties = properties;
    }

    /** Called once by {@link Items} when the item is registered. */
    void setId(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    public @Nullable Block getBlock() {
        return properties.block;
    }

    /** A block item named like its block shares the block's key; any other item has an item key. */
    public String getDescriptionId() {
        if (properties.block != null && id.equals(properties.block.getId())) {
            return properties.block.getDescriptionId();
        }
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    public int getDefaultMaxStackSize() {
        return properties.maxDamage > 0 ? 1 : 64;
    }

    public int getMaxDamage() {
        return properties.maxDamage;
    }

    /** A tool of the block's kind at the block's tier or above is the right one for it. */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        Block.Properties block = state.getBlock().properties();
        return block.tool() != null && properties.tool == block.tool() && properties.tier >= block.tier();
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }

    /** Settings of an item kind. */
    public static final class Properties {
        private int maxDamage;
        private ToolKind tool;
        private int tier;
        private Block block;

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        /** A tool of a kind and tier (0 wood or gold, 1 stone, 2 iron, 3 diamond, 4 netherite). */
        public Properties tool(ToolKind tool, int tier) {
            this.tool = tool;
            this.tier = tier;
            return this;
        }

        public Properties places(Block block) {
            this.block = block;
            return this;
        }
    }
}
