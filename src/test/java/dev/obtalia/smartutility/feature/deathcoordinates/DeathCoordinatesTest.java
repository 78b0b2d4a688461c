/*
 * Checks the messages sent to a player on death: the coordinates with a copy click, the dimension,
 * and the death cause. Each can be switched off, and a console line can be written to stderr. die
 * places the player at a fixed spot, kills them with fall damage, and returns only the chat lines
 * the death added.
 */
package dev.obtalia.smartutility.feature.deathcoordinates;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Objects;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.Test;

class DeathCoordinatesTest {
    /**
     * x 10.7 and z −3.2 round down to 10 and −4 in the messages.
     */
    private static List<Component> die(GameHarness game) {
        game.player.setPos(10.7, 64, -3.2);
        int seen = game.player.chatLog().size();
        game.player.die(new DamageSource("fall", null));
        return game.player.chatLog().subList(seen, game.player.chatLog().size());
    }

    /**
     * Flattens a chat line into its styled pieces and keeps the click events that are set.
     */
    private static List<ClickEvent> clicks(Component line) {
        return line.toFlatList().stream().map(piece -> piece.getStyle().getClickEvent()).filter(Objects::nonNull).toList();
    }

    @Test
    void dyingPlayerGetsCopyableCoordinatesDimensionAndCause() {
        GameHarness game = GameHarness.start();
        List<Component> chat = die(game);
        // Three lines are expected: position, dimension and cause.
        assertEquals(List.of("[SU] You died at 10, 64, -4", "Dimension: minecraft:overworld",
                "Cause: Steve hit the ground too hard"), chat.stream().map(Component::getString).toList());
        // Only the first line carries a click event, copying "10 64 -4".
        assertEquals(List.of(new ClickEvent.CopyToClipboard("10 64 -4")), clicks(chat.getFirst()));
        game.stop();
    }

    @Test
    void linesFollowTheirSettingsAndTheConsoleLineFollowsLogToConsole() {
        GameHarness game = GameHarness.start();
        GameHarness.config("deathCoordinates.showDimension", false);
        GameHarness.config("deathCoordinates.showDeathCause", false);
        GameHarness.config("deathCoordinates.clickToCopy", false);
        GameHarness.config("deathCoordinates.logToConsole", true);
        // stderr is captured around the death so the console line can be checked.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        List<Component> chat = die(game);
        System.setErr(err);
        // With dimension and cause off, only the position line is sent.
        assertEquals(List.of("[SU] You died at 10, 64, -4"), chat.stream().map(Component::getString).toList());
        // With clickToCopy off the position line has no click event.
        assertEquals(List.of(), clicks(chat.getFirst()));
        // The console line gives the player name, space-separated coordinates and the dimension
        // id.
        assertTrue(log.toString().contains("Steve died at 10 64 -4 in minecraft:overworld"), log.toString());
        game.stop();
    }
}
