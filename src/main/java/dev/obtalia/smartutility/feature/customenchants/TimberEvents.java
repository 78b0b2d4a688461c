package dev.obtalia.smartutility.feature.customenchants;

import dev.obtalia.smartutility.util.SmartUtilityLog;
import dev.obtalia.smartutility.util.TreeFelling;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * Fells the connected tree when a log is broken while holding a Timber tool. {@link TreeFelling} says which blocks
 * are part of the tree.
 */
final class TimberEvents {
    /** The hard cap of one felling. */
    private static final int MAX_BLOCKS = 128;
    /**
     * Resolved once, when the class loads. timberLevel returns 0 while the data pack is not
     * loaded.
     */
    private static final Identifier TIMBER_ID = CustomEnchantTable.newEnchantmentId(CustomEnchantTable.TIMBER);
    private static final ResourceKey<Enchantment> TIMBER_KEY = ResourceKey.create(Registries.ENCHANTMENT, TIMBER_ID);

    private final CustomEnchantsFeature feature;

    /**
     * Set while a felling runs, so the blocks it breaks do not re-enter this handler and start fellings of their own.
     */
    private boolean felling;

    TimberEvents(CustomEnchantsFeature feature) {
        this.feature = feature;
    }

    void register(IEventBus gameEventBus) {
        /*
         * Lowest, so that every listener that cancels this event runs first and a cancelled break fells nothing.
         */
        gameEventBus.addListener(EventPriority.LOWEST, BreakBlockEvent.class, this::onBreakBlock);
    }

    private void onBreakBlock(BreakBlockEvent event) {
        // The re-entry guard is a plain instance field, so it assumes breaks are handled one at a
        // time.
        if (!feature.isEnabled() || felling) {
            return;
        }
        // Only a real server player can fell. Fake players and non-server levels are skipped.
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getPlayer() instanceof ServerPlayer player) || player instanceof FakePlayer) {
            return;
        }

        BlockState origin = event.getState();
        // Only a log starts a felling. Other tree blocks broken directly do nothing.
        if (!origin.is(BlockTags.LOGS)) {
            return;
        }

        ItemStack tool = player.getMainHandItem();
        if (timberLevel(level, tool) <= 0) {
            return;
        }

        BlockPos originPos = event.getPos();

        // The finally clears the guard even when fell throws. A stuck flag would turn Timber off
        // for every later break.
        felling = true;
        int felled;
        try {
            // One below the cap, because the event itself breaks the origin block. That leaves 127
            // extra blocks and 128 in total.
            felled = TreeFelling.fell(level, player, originPos, origin, MAX_BLOCKS - 1, true);
        } finally {
            felling = false;
        }

        // A negative count ends here without particles or a log. A count of zero still gets both.
        if (felled < 0) {
            return;
        }

        // The particles use the broken log's own block state, so they match its texture.
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, origin),
                originPos.getX() + 0.5,
                originPos.getY() + 0.5,
                originPos.getZ() + 0.5,
                24, 0.3, 0.3, 0.3, 0.05);

        SmartUtilityLog.debugFeature("customEnchants", "{} felled {} extra {} with Timber from {}",
                player.getGameProfile().name(), felled, origin.getBlock().getName().getString(), originPos);
    }

    private static int timberLevel(ServerLevel level, ItemStack tool) {
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .get(TIMBER_KEY)
                .map(tool::getEnchantmentLevel)
                .orElse(0);
    }
}
