/*
 * Checks the server-wide statistic totals. Increases from real players are summed, shown by
 * /serverstats, can be reset, and are kept over a restart. The set of tracked statistics is read
 * from config.
 */
package dev.obtalia.smartutility.feature.sharedstatistics;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import dev.obtalia.smartutility.GameHarness;

import java.util.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.neoforged.neoforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;

class SharedStatisticsTest {
    @Test
    void serverStatsSumsLargestFirstAndResets() {
        GameHarness game = GameHarness.start();
        ServerPlayer alex = game.login("Alex", 0);
        game.player.awardStat(Stats.CUSTOM.get(Stats.JUMP), 3);
        game.player.awardStat(Stats.CUSTOM.get(Stats.JUMP), 3);
        alex.awardStat(Stats.CUSTOM.get(Stats.JUMP), 4);
        // 600 ticks with two players online add up to 1200 ticks of play, which is 60 seconds at
        // 20 ticks a second and shows as 1.00 min. Jumps sum to 3 + 3 + 4 = 10, and the larger
        // total is listed first.
        for (int i = 0; i < 600; i++) game.server.tick();
        assertEquals(List.of("Server statistics", "Time Played: 1.00 min", "Jumps: 10"), game.run(alex, "/serverstats"));
        // Alex's reset is not checked. Both totals are still present for the next reset, which
        // reports 2.
        game.run(alex, "/serverstats reset");
        assertEquals(List.of("[SU] Reset 2 statistic totals."), game.run("/serverstats reset"));
        assertEquals(List.of("Server statistics", "Nothing recorded yet."), game.run("/serverstats"));
        game.stop();
    }

    @Test
    void trackedStatsParsing() {
        GameHarness game = GameHarness.start();
        TrackedStats tracked = new TrackedStats();
        // The trimmed and plain copies of jump count once, and the unknown and malformed ids are
        // dropped, leaving a count of 1.
        GameHarness.config("sharedStatistics.trackedStats", List.of(" minecraft:jump ", "minecraft:jump", "minecraft:nope", "Bad Id"));
        assertTrue(tracked.isTracked(Stats.JUMP));
        assertFalse(tracked.isTracked(Stats.DEATHS));
        assertEquals(1, tracked.trackedCount());
        // The same TrackedStats instance sees the new list without being rebuilt.
        GameHarness.config("sharedStatistics.trackedStats", List.of("minecraft:deaths"));
        assertFalse(tracked.isTracked(Stats.JUMP));
        // Tracking all custom stats makes jump count again, even though the list names only
        // deaths.
        GameHarness.config("sharedStatistics.trackAllCustomStats", true);
        assertTrue(tracked.isTracked(Stats.JUMP));
        game.stop();
    }

    @Test
    void onlyRealPlayerIncreasesAddUpAndAreSaved() {
        GameHarness game = GameHarness.start();
        // A negative change and an increase from a FakePlayer are expected to add nothing, so no
        // jumps line appears.
        game.player.awardStat(Stats.CUSTOM.get(Stats.JUMP), -2);
        new FakePlayer(game.server.overworld(), new GameProfile(UUID.randomUUID(), "Bot")).awardStat(Stats.CUSTOM.get(Stats.JUMP), 5);
        // 3,000,000,000 is above the int range. The total is expected to survive the restart
        // intact and print with grouping commas.
        SharedStatisticsData.of(game.server).add(Stats.MOB_KILLS, 3_000_000_000L);
        game.restart();
        assertEquals(List.of("Server statistics", "Mob Kills: 3,000,000,000"), game.run("/serverstats"));
        game.stop();
    }
}
