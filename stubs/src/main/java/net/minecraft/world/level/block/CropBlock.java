// Stand-in for Minecraft's CropBlock: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A farmland crop aged 0 to 7: grown it drops its produce and 1 to 3 seeds, unripe one seed. */
public class CropBlock extends Block {
    public static final Property<Integer> AGE = Property.integer("age", 0, 7);
    private final Supplier<Item> produce;

    public CropBlock(Properties properties, Supplier<Item> produce) {
        super(properties, AGE);
        this.produce = produce;
    }

    public int getMaxAge() {
        return 7;
    }

    public boolean isMaxAge(BlockState state) {
        return state.getValue(AGE) >= getMaxAge();
    }

    public BlockState getStateForAge(int age) {
        return defaultBlockState().setValue(AGE, age);
    }

    @Override
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        // Only the farmland below is checked here, but the game's crops also need enough light or
        // open sky to survive.
        return level.getBlockState(pos.below()).is(Blocks.FARMLAND);
    }

    @Override
    protected List<ItemStack> drops(BlockState state, RandomSource random) {
        List<ItemStack> drops = new ArrayList<>();
        if (isMaxAge(state)) {
            drops.add(new ItemStack(produce.get()));
            drops.add(new ItemStack(asItem(), 1 + random.nextInt(3)));
        } else {
            drops.add(new ItemStack(asItem()));
        }
        return drops;
    }
}
