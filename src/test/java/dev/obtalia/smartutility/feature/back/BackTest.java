/*
 * Checks /back: after death it returns the player to the death spot, after a /back or a /home it
 * returns to where they were before, and it refuses when there is no point, when the point is in
 * the void, or when its dimension does not exist. dieAt hands back the player object created by
 * respawning, which later commands must use.
 */
package dev.obtalia.smartutility.feature.back;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.*;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import org.junit.jupiter.api.Test;

class BackTest {
    /**
     * Respawning replaces the ServerPlayer, so the returned object, not the one passed in, is the
     * live player.
     */
    private static ServerPlayer dieAt(GameHarness game, ServerPlayer player, double y) {
        player.setPos(10, y, 10);
        player.die(new DamageSource("generic", null));
        return game.server.getPlayerList().respawn(player);
    }

    @Test
    void backReturnsToDeathOrHomeSpotAndAgain() {
        GameHarness game = GameHarness.start();
        // /back and /homes are switched on before the commands that use them.
        GameHarness.config("features.back", true);
        GameHarness.config("features.homes", true);
        ServerPlayer steve = dieAt(game, game.player, 64);
        // The first /back goes to the death spot at x 10.
        game.run(steve, "/back");
        assertEquals(10.0, steve.getX());
        // The second /back goes to where the first one was used, the respawn point at x 0.5.
        game.run(steve, "/back");
        assertEquals(0.5, steve.getX());
        game.run(steve, "/sethome");
        steve.setPos(30, 64, 30);
        // Teleporting home records the spot at x 30 as the back point.
        game.run(steve, "/home");
        game.run(steve, "/back");
        assertEquals(30.0, steve.getX());
        game.stop();
    }

    @Test
    void backRefusals() {
        GameHarness game = GameHarness.start();
        GameHarness.config("features.back", true);
        assertEquals(List.of("You have nowhere to go back to."), game.run("/back"));
        // Dying at y −100 stores a back point below the world, which /back refuses.
        ServerPlayer steve = dieAt(game, game.player, -100);
        assertEquals(List.of("Your back point is in the void."), game.run(steve, "/back"));
        // Stores a back point in a dimension that is never registered, then restarts so the
        // command runs against the reloaded data.
        BackData.of(game.server).set(steve.getUUID(),
                new BackPoint(ResourceKey.create(Registries.DIMENSION, SmartUtility.id("gone")), 0, 64, 0, 0, 0));
        game.restart();
        assertEquals(List.of("That dimension is not loaded."), game.run("/back"));
        game.stop();
    }
}
