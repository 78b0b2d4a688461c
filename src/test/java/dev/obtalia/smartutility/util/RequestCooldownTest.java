/*
 * Checks RequestCooldown's tick boundary, that forget clears a player's entry, and that an entry
 * from before a restart no longer blocks.
 */
package dev.obtalia.smartutility.util;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import org.junit.jupiter.api.Test;

class RequestCooldownTest {
    @Test
    void cooldownBoundaryForgetAndStale() {
        GameHarness game = GameHarness.start();
        RequestCooldown cooldown = new RequestCooldown();
        assertTrue(cooldown.tryAcquire(game.player, 20));
        for (int i = 0; i < 19; i++) game.server.tick();
        // Only 19 ticks have passed, one short of the 20-tick cooldown.
        assertFalse(cooldown.tryAcquire(game.player, 20));
        game.server.tick();
        // At exactly 20 ticks, the cooldown is over.
        assertTrue(cooldown.tryAcquire(game.player, 20));
        cooldown.forget(game.player.getUUID());
        // forget dropped the entry, so the next acquire succeeds at once.
        assertTrue(cooldown.tryAcquire(game.player, 20));
        game.restart();
        assertTrue(cooldown.tryAcquire(game.player, 20));
        game.stop();
    }
}
