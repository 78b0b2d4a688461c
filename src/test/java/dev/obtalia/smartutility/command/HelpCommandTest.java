/*
 * Checks that /su help prints a title, nine usage lines and an alias line, eleven in all, and that
 * bare /smartutility prints exactly the same lines.
 */
package dev.obtalia.smartutility.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.obtalia.smartutility.GameHarness;

import java.util.List;

import org.junit.jupiter.api.Test;

class HelpCommandTest {
    @Test
    void helpShowsTitleNineUsageLinesAndAlias() {
        GameHarness game = GameHarness.start();
        List<String> help = game.run("/su help");
        // The whole output is the failure message, so a wrong count shows what came back.
        assertEquals(11, help.size(), String.join("\n", help));
        assertEquals("Smart Utility commands", help.get(0));
        assertEquals("/smartutility feature disable <feature>: Disables a feature (admins)", help.get(9));
        assertEquals("/su is a short alias for /smartutility.", help.get(10));
        assertEquals(help, game.run("/smartutility"));
        game.stop();
    }
}
