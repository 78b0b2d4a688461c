/*
 * Listens for blocks placed by fluids and, on the server side, may swap a generator block for a
 * weighted ore. The handler checks, in order: the feature toggle, the client side, the block kind
 * together with its setting, and a random roll against oreChance. Only then does it ask the
 * feature's OreTable for an ore. A null pick leaves the event untouched, so the normal block is
 * placed.
 */
package dev.obtalia.smartutility.feature.cobblestonegenerator;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Rewrites generator blocks in the event that places them, using
 * {@link net.neoforged.neoforge.event.level.BlockEvent.FluidPlaceBlockEvent}.
 */
final class CobblestoneGeneratorEvents {

    private final CobblestoneGeneratorFeature feature;

    CobblestoneGeneratorEvents(final CobblestoneGeneratorFeature feature) {
        this.feature = feature;
    }

    void register(final IEventBus gameEventBus) {
        // LOWEST so this listener runs after the others.
        gameEventBus.addListener(EventPriority.LOWEST, BlockEvent.FluidPlaceBlockEvent.class, this::onFluidPlaceBlock);
    }

    /**
     * Cheap checks come before the random roll, so no random value is consumed for blocks that are
     * never replaced.
     */
    private void onFluidPlaceBlock(final BlockEvent.FluidPlaceBlockEvent event) {
        if (!feature.isEnabled()) {
            return;
        }
        LevelAccessor level = event.getLevel();
        if (level.isClientSide()) {
            return;
        }

        BlockState generated = event.getNewState();
        if (!isGeneratorBlock(generated)) {
            return;
        }

        RandomSource random = level.getRandom();
        // Worked: with oreChance 0.15, a roll in [0, 0.15) continues, which is 15% of events. A
        // value of 0.0 never continues, and 1.0 always does because nextDouble() is below 1.
        if (random.nextDouble() >= CobblestoneGeneratorConfig.oreChance()) {
            return;
        }

        // Null means no configured entry resolves to a registered block.
        BlockState ore = feature.ores().pick(random);
        if (ore == null) {
            return;
        }

        // Changes the state the fluid is about to place, so the generator block never appears.
        event.setNewState(ore);

        // Debug level: this fires for every replaced block.
        BlockPos position = event.getPos();
        SmartUtilityLog.debugFeature(
                "cobblestoneGenerator",
                "Replaced {} with {} at {}",
                generated.getBlock().getName().getString(),
                ore.getBlock().getName().getString(),
                position);
    }

    /**
     * Exact matches only: cobblestone, stone, basalt and obsidian, each behind
     * its own setting.
     */
    private static boolean isGeneratorBlock(final BlockState state) {
        if (state.is(Blocks.COBBLESTONE)) {
            return CobblestoneGeneratorConfig.replaceCobblestone();
        }
        if (state.is(Blocks.STONE)) {
            return CobblestoneGeneratorConfig.replaceStone();
        }
        if (state.is(Blocks.BASALT)) {
            return CobblestoneGeneratorConfig.replaceBasalt();
        }
        if (state.is(Blocks.OBSIDIAN)) {
            return CobblestoneGeneratorConfig.replaceObsidian();
        }
        return false;
    }
}
