// Stand-in for Minecraft's ServerLevel: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

/** A server's level of one dimension; records the particles sent to players and runs the host's fluid step. */
public class ServerLevel extends Level {
    /** The world border's half width. */
    private static final int WORLD_BORDER = 29_999_984;

    private final MinecraftServer server;
    private final List<SentParticles> particles = new ArrayList<>();

    /** One sendParticles call. */
    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count, double xDist,
            double yDist, double zDist, double speed) {
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, dimension == NETHER ? DimensionType.NETHER
                : dimension == END ? DimensionType.END : DimensionType.OVERWORLD);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    public long getGameTime() {
        return server.getTickCount();
    }

    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    /** Whether the entity may change the block: inside the world border and, for players, outside spawn protection. */
    public boolean mayInteract(Entity entity, BlockPos pos) {
        if (entity instanceof Player player && server.isUnderSpawnProtection(this, pos, player)) {
            return false;
        }
        return Math.abs(pos.getX()) < WORLD_BORDER && Math.abs(pos.getZ()) < WORLD_BORDER;
    }

    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count, double xDist,
            double yDist, double zDist, double speed) {
        particles.add(new SentParticles(particle, x, y, z, count, xDist, yDist, zDist, speed));
    }

    /** Every sendParticles call made in this level, in order. */
    public List<SentParticles> particles() {
        return Collections.unmodifiableList(particles);
    }

    /** The item entities spawned in this level, in order. */
    public List<ItemEntity> spawnedItems() {
        return entities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
    }

    /**
     * The host's fluid step where lava meets water at pos: flowing lava there turns to cobblestone, a lava source to
     * obsidian, lava over soul soil next to blue ice to basalt, water that lava flows down onto (from above) to stone.
     * Posts FluidPlaceBlockEvent, then places the event's new state.
     *
     * @return the placed state, or null when pos holds neither lava nor water
     */
    public BlockState lavaMeetsWater(BlockPos pos) {
        BlockState fluid = getBlockState(pos);
        BlockState result;
        if (fluid.is(Blocks.LAVA)) {
            boolean basalt = getBlockState(pos.below()).is(Blocks.SOUL_SOIL) && Arrays.stream(Direction.values())
                    .anyMatch(side -> side != Direction.DOWN && getBlockState(pos.relative(side)).is(Blocks.BLUE_ICE));
            result = (basalt ? Blocks.BASALT : fluid.getValue(Blocks.SOURCE) ? Blocks.OBSIDIAN : Blocks.COBBLESTONE)
                    .defaultBlockState();
        } else if (fluid.is(Blocks.WATER)) {
            result = Blocks.STONE.defaultBlockState();
        } else {
            return null;
        }
        BlockEvent.FluidPlaceBlockEvent event = new BlockEvent.FluidPlaceBlockEvent(this, pos, result);
        NeoForge.EVENT_BUS.post(event);
        setBlockAndUpdate(pos, event.getNewState());
        return event.getNewState();
    }
}
