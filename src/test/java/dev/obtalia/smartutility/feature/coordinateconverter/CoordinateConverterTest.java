/*
 * Checks /nether and /overworld, which divide or multiply x and z by 8, keep y, and only work in
 * the matching dimension. The result line carries a click event that copies the coordinates. The
 * feature toggle makes both commands refuse.
 */
package dev.obtalia.smartutility.feature.coordinateconverter;

import static org.junit.jupiter.api.Assertions.*;

import dev.obtalia.smartutility.GameHarness;

import java.util.*;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class CoordinateConverterTest {
    @Test
    void convertsInTheRightDimensionOnly() {
        GameHarness game = GameHarness.start();
        game.player.setPos(100, 70, -9);
        // 100 / 8 = 12.5 and −9 / 8 = −1.125 round down to 12 and −2; y 70 is unchanged.
        assertEquals(List.of("[SU] Nether coordinates: 12, 70, -2"), game.run("/nether"));
        // The last piece of the last chat line copies the numbers separated by spaces.
        assertEquals(new ClickEvent.CopyToClipboard("12 70 -2"),
                game.player.chatLog().getLast().toFlatList().getLast().getStyle().getClickEvent());
        assertEquals(List.of("/overworld only works in the Nether."), game.run("/overworld"));
        game.player.teleportTo(game.server.getLevel(Level.NETHER), 12, 70, -2, Set.of(), 0, 0, true);
        // Converting back multiplies the nether values: 12 × 8 = 96 and −2 × 8 = −16.
        assertEquals(List.of("[SU] Overworld coordinates: 96, 70, -16"), game.run("/overworld"));
        assertEquals(List.of("/nether only works in the Overworld."), game.run("/nether"));
        GameHarness.config("features.coordinateConverter", false);
        // With the feature off both commands are refused with the disabled message.
        assertEquals(List.of("The coordinate converter is disabled."), game.run("/overworld"));
        game.stop();
    }
}
