/*
 * Checks homes through commands and through HomesData. The first test sets, lists, uses and
 * deletes homes under a limit of two. It then restarts to confirm that the remaining home keeps
 * its dimension and position, and stores a home in a dimension that is not loaded. The second test
 * covers the limit passed to HomesData.set and the replacement of a home by name.
 */
package dev.obtalia.smartutility.feature.homes;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.*;

import java.util.*;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class HomesTest {
    @Test
    void homesSetUsedLimitedDeletedAndKept() {
        GameHarness game = GameHarness.start();
        GameHarness.config("features.homes", true);
        GameHarness.config("homes.maxHomes", 2);
        // Without a name, the home is called home.
        assertEquals(List.of("[SU] Home home set."), game.run("/sethome"));
        game.player.teleportTo(game.server.getLevel(Level.NETHER), 10, 70, 10, Set.of(), 0, 0, true);
        assertEquals(List.of("[SU] Home base set."), game.run("/sethome base"));
        assertEquals(List.of("You already have the maximum of 2 homes."), game.run("/sethome third"));
        assertEquals(List.of("Your homes", "home: minecraft:overworld", "base: minecraft:the_nether"), game.run("/homes"));
        game.run("/home");
        assertEquals(Level.OVERWORLD, game.player.level().dimension());
        assertEquals(List.of("[SU] Home home deleted."), game.run("/delhome home"));
        game.restart();
        game.run("/home base");
        assertEquals(Level.NETHER, game.player.level().dimension());
        // The home keeps the x coordinate the player had in the Nether.
        assertEquals(10.0, game.player.getX());
        assertEquals(List.of("You have no home named home."), game.run("/home"));
        ResourceKey<Level> gone = ResourceKey.create(Registries.DIMENSION, SmartUtility.id("gone"));
        // Written straight into HomesData with a limit of 5, so the command's limit of 2 does not
        // apply.
        HomesData.of(game.server).set(game.player.getUUID(), new Home("old", gone, 0, 0, 0, 0, 0), 5);
        assertEquals(List.of("The dimension of home old is not loaded."), game.run("/home old"));
        game.stop();
    }

    @Test
    void homesDataLimitAndReplacement() {
        HomesData data = HomesData.TYPE.constructor().get();
        UUID steve = UUID.randomUUID();
        assertTrue(data.set(steve, home("a", 1), 1));
        // a and A are kept as two homes, so names are compared with case here.
        assertTrue(data.set(steve, home("A", 2), 2));
        // Two homes at a limit of 2 leave no room for a new name, so set returns false.
        assertFalse(data.set(steve, home("b", 4), 2));
        assertTrue(data.set(steve, home("a", 3), 1), "replacing is allowed at and above the limit");
        // The replaced home keeps its place before A instead of moving to the end.
        assertEquals(List.of(home("a", 3), home("A", 2)), data.homes(steve));
    }

    /**
     * Builds an overworld home whose x coordinate tells the entries apart.
     */
    private static Home home(String name, double x) {
        return new Home(name, Level.OVERWORLD, x, 64, 0, 0, 0);
    }
}
