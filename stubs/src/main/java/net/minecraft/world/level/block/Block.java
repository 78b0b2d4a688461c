// Stand-in for Minecraft's Block: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A kind of block: its properties, tags, harvest rule, drops and experience. Drops are plain rules: the block's
 * own item, or the item its properties name; subclasses add growth-dependent drops.
 */
public class Block {
    private final Properties properties;
    private BlockState defaultState;
    private Identifier id;

    public Block(Properties properties, Property<?>... stateProperties) {
        this.properties = properties;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : stateProperties) {
            values.put(property, property.getPossibleValues().getFirst());
        }
        this.defaultState = new BlockState(this, values);
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    /** Called once by {@link Blocks} when the block is registered. */
    void setId(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    public Properties properties() {
        return properties;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isIn(TagKey<Block> tag) {
        return properties.tags.contains(tag);
    }

    public String getDescriptionId() {
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    public MutableComponent getName() {
        return Component.translatable(getDescriptionId());
    }

    public Item asItem() {
        return Items.byBlock(this);
    }

    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return true;
    }

    public ItemStack getCloneItemStack(Level level, BlockPos pos, BlockState state, boolean includeData) {
        return new ItemStack(asItem());
    }

    /** What this state drops when harvested, before any tool check. */
    protected List<ItemStack> drops(BlockState state, RandomSource random) {
        Item item = properties.drop == null ? asItem() : properties.drop.get();
        return item == Items.AIR ? List.of() : List.of(new ItemStack(item));
    }

    /** Experience dropped when the state is harvested (ores), within the block's range. */
    public int getExpDrop(BlockState state, RandomSource random) {
        return properties.maxXp <= 0 ? 0 : random.nextIntBetweenInclusive(properties.minXp, properties.maxXp);
    }

    /** The drops of a state broken with a tool: nothing when it needs a better tool than the one used. */
    public static List<ItemStack> getDrops(BlockState state, Level level, BlockPos pos, ItemStack tool) {
        if (state.requiresCorrectToolForDrops() && !tool.isCorrectToolForDrops(state)) {
            return List.of();
        }
        return new ArrayList<>(state.getBlock().drops(state, level.getRandom()));
    }

    /** Spawns the tool-less drops of a state at its position. */
    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        for (ItemStack stack : getDrops(state, level, pos, ItemStack.EMPTY)) {
            popResource(level, pos, stack);
        }
    }

    /** Spawns an item entity at the centre of a block. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!stack.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }

    /** Settings of a block kind. */
    public static final class Properties {
        private final Set<TagKey<Block>> tags = new java.util.HashSet<>();
        private Item.ToolKind tool;
        private boolean requiresTool;
        private int tier;
        private Supplier<Item> drop;
        private int minXp;
        private int maxXp;

        @SafeVarargs
        public static Properties of(TagKey<Block>... tags) {
            Properties properties = new Properties();
            properties.tags.addAll(List.of(tags));
            return properties;
        }

        /** Drops need this tool kind at this tier or better (0 wood or gold, 1 stone, 2 iron, 3 diamond). */
        public Properties requiresTool(Item.ToolKind tool, int tier) {
            this.tool = tool;
            this.tier = tier;
            this.requiresTool = true;
            return this;
        }

        /** This tool kind is the right one for the block, which drops without it too (logs and axes). */
        public Properties mineable(Item.ToolKind tool) {
            this.tool = tool;
            return this;
        }

        public Properties drops(Supplier<Item> drop) {
            this.drop = drop;
            return this;
        }

        public Properties xp(int min, int max) {
            this.minXp = min;
            this.maxXp = max;
            return this;
        }

        public boolean requiresTool() {
            return requiresTool;
        }

        public Item.ToolKind tool() {
            return tool;
        }

        public int tier() {
            return tier;
        }
    }
}
