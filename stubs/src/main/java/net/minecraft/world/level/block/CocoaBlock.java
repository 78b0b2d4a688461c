// Stand-in for Minecraft's CocoaBlock: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A cocoa pod hanging on the jungle log it faces, aged 0 to 2: grown it drops 2 to 3 beans, unripe one. */
public class CocoaBlock extends Block {
    public static final Property<Integer> AGE = Property.integer("age", 0, 2);
    public static final Property<Direction> FACING =
            Property.of("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    public CocoaBlock(Properties properties) {
        super(properties, AGE, FACING);
    }

    @Override
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return level.getBlockState(pos.relative(state.getValue(FACING))).is(BlockTags.JUNGLE_LOGS);
    }

    @Override
    protected List<ItemStack> drops(BlockState state, RandomSource random) {
        return List.of(new ItemStack(asItem(), state.getValue(AGE) >= 2 ? 2 + random.nextInt(2) : 1));
    }
}
