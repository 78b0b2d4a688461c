/*
 * Checks that keep XP preserves a share of levels through death, and that experience orbs spawn
 * only when orb drops are enabled.
 */
package dev.obtalia.smartutility.feature.keepxp;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ExperienceOrb;

import org.junit.jupiter.api.Test;

class KeepXpTest {
    /**
     * Values of all experience orbs in the overworld, in entity order.
     */
    private static List<Integer> orbs(GameHarness game) {
        return game.server.overworld().entities().stream().filter(ExperienceOrb.class::isInstance)
                .map(orb -> ((ExperienceOrb) orb).getValue()).toList();
    }

    @Test
    void halfTheLevelsSurviveDeathAndOrbsDropOnlyWhenConfigured() {
        GameHarness game = GameHarness.start();
        GameHarness.config("features.keepXp", true);
        GameHarness.config("keepXp.keepPercent", 50.0);
        game.player.experienceLevel = 31;
        game.player.die(new DamageSource("generic", null));
        assertEquals(List.of(), orbs(game));
        ServerPlayer respawned = game.server.getPlayerList().respawn(game.player);
        // 50 percent of 31 levels is 15.5, and 15 levels are expected to remain.
        assertEquals(15, respawned.experienceLevel);

        GameHarness.config("keepXp.dropOrbsOnDeath", true);
        respawned.experienceLevel = 31;
        respawned.die(new DamageSource("generic", null));
        // One orb of 100 is expected. A vanilla player's death reward is seven points per level,
        // capped at 100, and 31 levels give 217.
        assertEquals(List.of(100), orbs(game));
        game.stop();
    }
}
