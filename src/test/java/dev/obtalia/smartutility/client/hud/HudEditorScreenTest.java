/*
 * Tests the HUD editor opened with the move-HUD key: a drag that snaps and re-anchors, arrow
 * nudges, Done saving, Escape discarding, and Reset restoring the top-left default. After each
 * step the client TOML file is parsed from disk, so the test checks what was written rather than
 * the live values.
 */
package dev.obtalia.smartutility.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import dev.obtalia.smartutility.GameHarness;
import dev.obtalia.smartutility.client.SmartUtilityKeyMappings;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.Test;

class HudEditorScreenTest {
    /**
     * The key acts on the next tick, so the screen returned is the one that tick opened.
     */
    static Screen open() {
        SmartUtilityKeyMappings.MOVE_HUD.press();
        Minecraft.getInstance().tick();
        return Minecraft.getInstance().gui.screen();
    }

    static void click(Screen screen, double x, double y) {
        screen.mouseClicked(new MouseButtonEvent(x, y, 0, 0), false);
    }

    /**
     * Parses the client config file as written on disk and returns the anchor name and both
     * offsets as ints.
     */
    static List<Object> saved() throws Exception {
        Config toml = TomlFormat.instance().createParser()
                .parse(Files.readString(GameHarness.RUN_DIR.resolve("config/smartutility-client.toml")));
        return List.of(toml.get("armorDurabilityHud.anchor").toString(), toml.<Number>get("armorDurabilityHud.offsetX").intValue(),
                toml.<Number>get("armorDurabilityHud.offsetY").intValue());
    }

    @Test
    void dragSnapsAndReanchorsArrowsNudgeDoneSavesResetRestoresEscapeDiscards() throws Exception {
        GameHarness game = GameHarness.start();
        Screen editor = open();
        assertInstanceOf(HudEditorScreen.class, editor);
        // Four sample rows: a 104 x 80 panel at (8, 8) on 427 x 240. Grab it at (20, 20) and drop its corner
        // near (163, 150): it snaps to the horizontal centre (161) and to the bottom margin (152).
        click(editor, 20, 20);
        editor.mouseDragged(new MouseButtonEvent(175, 162, 0, 0), 155, 142);
        editor.mouseReleased(new MouseButtonEvent(175, 162, 0, 0));
        // Ctrl+Left and a plain Up nudge the snapped panel. The saved offsets, -10 and 9, are
        // relative to the bottom-centre anchor.
        editor.keyPressed(new KeyEvent(KeyEvent.KEY_LEFT, KeyEvent.MOD_CONTROL));
        editor.keyPressed(new KeyEvent(KeyEvent.KEY_UP, 0));
        click(editor, 250, 220); // Done
        assertNull(Minecraft.getInstance().gui.screen());
        assertEquals(List.of("BOTTOM_CENTER", -10, 9), saved());

        editor = open();
        editor.keyPressed(new KeyEvent(KeyEvent.KEY_RIGHT, 0));
        // Escape closes without saving: the nudge to the right is lost and the file keeps the
        // earlier values.
        editor.keyPressed(new KeyEvent(KeyEvent.KEY_ESCAPE, 0));
        assertNull(Minecraft.getInstance().gui.screen());
        assertEquals(List.of("BOTTOM_CENTER", -10, 9), saved());

        editor = open();
        click(editor, 150, 220); // Reset
        click(editor, 250, 220); // Done
        // Reset is written only when Done saves; the default is top left at offset 8, 8.
        assertEquals(List.of("TOP_LEFT", 8, 8), saved());
        game.stop();
    }
}
