/*
 * Listens on the game bus for mob experience drops and block drops. It sends enchanted-hit
 * particles at the drop point when the main-hand tool carries Double XP. Both handlers stop at
 * once while the feature is off, and share the same enchantment lookup and particle burst. It only
 * shows particles and changes no drop or experience amount.
 */
package dev.obtalia.smartutility.feature.customenchants;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/**
 * Makes Double XP visible: a burst of particles where a mob killed or a block broken with a Double XP tool drops
 * its experience.
 */
final class EnchantFeedbackEvents {
    private static final Identifier DOUBLE_XP_ID = CustomEnchantTable.newEnchantmentId(CustomEnchantTable.DOUBLE_XP);
    /**
     * Only a key. The enchantment itself is resolved on each call, because it exists only while
     * the data pack supplies it.
     */
    private static final ResourceKey<Enchantment> DOUBLE_XP_KEY =
            ResourceKey.create(Registries.ENCHANTMENT, DOUBLE_XP_ID);

    private final CustomEnchantsFeature feature;

    EnchantFeedbackEvents(CustomEnchantsFeature feature) {
        this.feature = feature;
    }

    void register(IEventBus gameEventBus) {
        gameEventBus.addListener(this::onExperienceDrop);
        gameEventBus.addListener(this::onBlockDrops);
    }

    private void onExperienceDrop(LivingExperienceDropEvent event) {
        if (!feature.isEnabled()) {
            return;
        }

        Player attacker = event.getAttackingPlayer();
        LivingEntity killed = event.getEntity();
        // Without an attacking player there is no tool to inspect. The ServerLevel pattern also
        // skips other levels and gives the type that sendParticles needs.
        if (attacker == null || !(killed.level() instanceof ServerLevel level)) {
            return;
        }

        if (doubleXpLevel(level, attacker.getMainHandItem()) <= 0) {
            return;
        }

        // Centred vertically on the body: a mob 1.8 blocks tall gets the burst 0.9 above its feet.
        burst(level, killed.getX(), killed.getY() + killed.getBbHeight() * 0.5, killed.getZ());
    }

    private void onBlockDrops(BlockDropsEvent event) {
        if (!feature.isEnabled()) {
            return;
        }

        // A block whose break yields no experience shows nothing, even when the tool has Double
        // XP.
        if (event.getDroppedExperience() <= 0 || doubleXpLevel(event.getLevel(), event.getTool()) <= 0) {
            return;
        }

        burst(event.getLevel(), event.getPos().getX() + 0.5, event.getPos().getY() + 0.5, event.getPos().getZ() + 0.5);
    }

    private static void burst(ServerLevel level, double x, double y, double z) {
        level.sendParticles(ParticleTypes.ENCHANTED_HIT, x, y, z, 12, 0.3, 0.3, 0.3, 0.05);
    }

    /** The enchantment's level on the tool, or 0 whether the tool lacks it or the pack lacks the enchantment. */
    private static int doubleXpLevel(ServerLevel level, ItemStack tool) {
        // lookupOrThrow throws only if the enchantment registry itself is missing. An absent
        // Double XP entry gives an empty Optional and so level 0.
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .get(DOUBLE_XP_KEY)
                .map(tool::getEnchantmentLevel)
                .orElse(0);
    }
}
