/*
 * Checks the /aura command and its particle pulses: setting an aura makes the server send one
 * particle burst per 20-tick window at the player, /aura reports the current choice, and /aura off
 * stops the pulses. A logout drops the aura, so a player who logs back in has none.
 */
package dev.obtalia.smartutility.feature.auraeffects;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

class AuraEffectsTest {
    /**
     * Runs 20 server ticks and returns only the particle sends added during them, taken from the
     * overworld's running list by its size before the ticks.
     */
    private static List<ServerLevel.SentParticles> pulses(GameHarness game) {
        int before = game.server.overworld().particles().size();
        for (int i = 0; i < 20; i++) game.server.tick();
        List<ServerLevel.SentParticles> all = game.server.overworld().particles();
        return all.subList(before, all.size());
    }

    @Test
    void auraPulsesUntilOffOrLogout() {
        GameHarness game = GameHarness.start();
        assertEquals(List.of("[SU] Aura set to Flame."), game.run("/aura flame"));
        // Exactly one flame burst is expected in those 20 ticks, with the given position, count,
        // spread and speed.
        assertEquals(List.of(new ServerLevel.SentParticles(ParticleTypes.FLAME, 0.5, 65, 0.5, 6, 0.4, 0.6, 0.4, 0.01)),
                pulses(game));
        assertEquals(List.of("[SU] Your aura: Flame"), game.run("/aura"));
        assertEquals(List.of("[SU] Aura removed."), game.run("/aura off"));
        // After /aura off, the same 20 ticks send nothing.
        assertEquals(List.of(), pulses(game));
        game.run("/aura soul");
        // An aura was set just before logging out, so the check after login shows that the logout
        // cleared it.
        game.server.getPlayerList().logout(game.player);
        game.player = game.login("Steve", 4);
        assertEquals(List.of("[SU] You have no aura."), game.run("/aura"));
        game.stop();
    }
}
