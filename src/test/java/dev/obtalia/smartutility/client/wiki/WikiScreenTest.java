/*
 * Tests the wiki screen opened by its key: one button per registered feature, disabled features
 * muted in the list, the detail page of a picked feature, and Done closing the screen. Text is
 * read from a rendered frame. Buttons inside scrollable panes are reached by flattening those
 * containers into the widget list.
 */
package dev.obtalia.smartutility.client.wiki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.obtalia.smartutility.GameHarness;
import dev.obtalia.smartutility.SmartUtility;
import dev.obtalia.smartutility.client.SmartUtilityKeyMappings;
import dev.obtalia.smartutility.core.SmartUtilityFeature;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ScrollableLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.Test;

class WikiScreenTest {
    /**
     * Keeps only the draws that carry text, from a new 427 x 240 frame.
     */
    static List<Draw> texts() {
        return Minecraft.getInstance().render(427, 240).draws().stream().filter(d -> !d.text().isEmpty()).toList();
    }

    /**
     * Joins all visible text with spaces, so text drawn in separate pieces can be matched as one
     * string.
     */
    static String page() {
        return texts().stream().map(Draw::text).collect(Collectors.joining(" "));
    }

    /** The screen's widgets, with those inside its scrollable panes. */
    static List<AbstractWidget> widgets(Screen screen) {
        return screen.children().stream().flatMap(w -> w instanceof ScrollableLayout.Container pane
                ? pane.children().stream() : Stream.of(w)).toList();
    }

    /** Clicks near the button's left edge, where Done lies under the end of the feature list's pane. */
    static void click(Screen screen, String label) {
        AbstractWidget button = widgets(screen).stream().filter(w -> w.getMessage().getString().equals(label))
                .findFirst().orElseThrow();
        screen.mouseClicked(new MouseButtonEvent(button.getX() + 5, button.getY() + 10, 0, 0), false);
    }

    @Test
    void wikiListsFeaturesMutesDisabledShowsPickedPageAndCloses() {
        GameHarness game = GameHarness.start();
        SmartUtilityKeyMappings.OPEN_WIKI.press();
        Minecraft.getInstance().tick();
        Screen wiki = Minecraft.getInstance().gui.screen();
        List<String> names = SmartUtility.features().all().stream().map(f -> f.displayName().getString()).toList();
        // Only buttons labelled with a feature's display name are kept, so Done and the other
        // controls are left out.
        List<Button> list = widgets(wiki).stream().filter(w -> w instanceof Button b && names.contains(b.getMessage().getString()))
                .map(Button.class::cast).toList();
        assertEquals(22, list.size());
        // Only the first list button is inactive, and the page shown at open is that of Death
        // Coordinates.
        assertEquals(List.of(false, true), List.of(list.get(0).active, list.get(1).active));
        assertTrue(page().contains("Death Coordinates State: Enabled Tells you privately where you died."), page());

        // The pane shows the top of the list: of the features drawn there, the disabled ones are muted.
        Set<String> shown = texts().stream().map(Draw::text).filter(names::contains).collect(Collectors.toSet());
        // Muted means RGB AAAAAA once alpha is masked off.
        Set<String> muted = texts().stream().filter(d -> (d.color() & 0xFFFFFF) == 0xAAAAAA && names.contains(d.text()))
                .map(Draw::text).collect(Collectors.toSet());
        assertEquals(SmartUtility.features().all().stream().filter(f -> !f.isEnabled())
                .map(f -> f.displayName().getString()).filter(shown::contains).collect(Collectors.toSet()), muted);

        double listX = list.getFirst().getX() + 5;
        double listY = list.getFirst().getY() + 5;
        // A large negative scroll moves the list pane far down, so the Homes button can be
        // reached.
        wiki.mouseScrolled(listX, listY, 0, -100);
        click(wiki, "Homes");
        // The detail pane is taken as the last scrollable container among the screen's children.
        AbstractWidget detail = wiki.children().stream().filter(ScrollableLayout.Container.class::isInstance).toList().getLast();
        String homes = page();
        // The page is read before and after scrolling the detail pane, so text from both its top
        // and its lower part is checked.
        wiki.mouseScrolled(detail.getX() + 5, detail.getY() + 5, 0, -100);
        homes += page();
        for (String part : List.of("Homes State: Disabled Set named home points and teleport back to them.",
                "This feature is disabled on this server or in your config.", "Usage",
                "- /sethome [name] saves where you stand.", "Settings Max homes: 5")) {
            assertTrue(homes.contains(part), part + " in " + homes);
        }
        wiki.mouseScrolled(listX, listY, 0, -100);
        click(wiki, "Back");
        assertTrue(page().contains("Back State: Disabled"), page());
        // Done closes the wiki entirely and leaves no screen open.
        click(wiki, "Done");
        assertNull(Minecraft.getInstance().gui.screen());
        game.stop();
    }
}
