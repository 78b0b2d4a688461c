/*
 * Tests the friend HUD. Steve, Alex and Bob add each other as friends, Alex stays in Steve's
 * dimension and Bob moves to the Nether. After 60 server ticks, the client's rendered text rows
 * are compared by text and RGB colour.
 */
package dev.obtalia.smartutility.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class FriendHudLayerTest {
    @Test
    void friendsShowWithBearingAndDistanceOrMutedElsewhere() {
        GameHarness game = GameHarness.start();
        GameHarness.config("features.friends", true);
        ServerPlayer alex = game.login("Alex", 0);
        ServerPlayer bob = game.login("Bob", 0);
        for (ServerPlayer friend : List.of(alex, bob)) {
            // Each friend is added from both sides, Steve adding them and they adding Steve.
            game.run("/friend add " + friend.getGameProfile().name());
            game.run(friend, "/friend add Steve");
        }
        // Steve stands at (0.5, 64, 0.5): Alex is 20 west, 10 up and 20 south of him.
        alex.setPos(-19.5, 74, 20.5);
        bob.teleportTo(game.server.getLevel(Level.NETHER), 0, 64, 0, Set.of(), 0, 0, false);
        for (int tick = 0; tick < 60; tick++) {
            game.server.tick();
        }
        // Alpha is masked off so only RGB is compared, and the rows go into a set so their order
        // does not matter.
        List<List<Object>> rows = Minecraft.getInstance().render(427, 240).draws().stream()
                .filter(d -> !d.text().isEmpty()).map(d -> List.<Object>of(d.text(), d.color() & 0xFFFFFF)).toList();
        // 30m is the straight-line distance, sqrt(20² + 10² + 20²) = 30. A friend in another
        // dimension shows "elsewhere" with no bearing or distance, in a different colour.
        assertEquals(Set.of(List.of("SW Alex 30m", 0xB9C2CE), List.of("Bob - elsewhere", 0x8A94A2)), Set.copyOf(rows));
        game.stop();
    }
}
