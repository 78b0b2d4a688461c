// Stand-in for Minecraft's NetherWartBlock: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Nether wart on soul sand, aged 0 to 3: grown it drops 2 to 4 warts, unripe one. */
public class NetherWartBlock extends Block {
    public static final Property<Integer> AGE = Property.integer("age", 0, 3);

    public NetherWartBlock(Properties properties) {
        super(properties, AGE);
    }

    @Override
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(Blocks.SOUL_SAND);
    }

    @Override
    protected List<ItemStack> drops(BlockState state, RandomSource random) {
        return List.of(new ItemStack(asItem(), state.getValue(AGE) >= 3 ? 2 + random.nextInt(3) : 1));
    }
}
