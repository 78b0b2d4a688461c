// Stand-in for Minecraft's LeavesBlock: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block;

import java.util.OptionalInt;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Leaves: DISTANCE is the step count to the nearest log (7 = unsupported), PERSISTENT marks leaves placed by a
 * player. The default state is natural and unsupported; the drop is the block's sapling.
 */
public class LeavesBlock extends Block {
    public static final Property<Integer> DISTANCE = Property.integer("distance", 1, 7);
    public static final Property<Boolean> PERSISTENT = Property.bool("persistent");

    public LeavesBlock(Properties properties) {
        super(properties, DISTANCE, PERSISTENT);
        registerDefaultState(defaultBlockState().setValue(DISTANCE, 7));
    }

    /** The support distance a state gives its neighbours: 0 for logs, its DISTANCE for leaves, none otherwise. */
    public static OptionalInt getOptionalDistanceAt(BlockState state) {
        if (state.is(BlockTags.LOGS)) {
            return OptionalInt.of(0);
        }
        return state.hasProperty(DISTANCE) ? OptionalInt.of(state.getValue(DISTANCE)) : OptionalInt.empty();
    }
}
