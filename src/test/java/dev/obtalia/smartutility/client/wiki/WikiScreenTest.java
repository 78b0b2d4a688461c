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

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.Test;

class WikiScreenTest {
    static List<Draw> texts() {
        return Minecraft.getInstance().render(427, 240).draws().stream().filter(d -> !d.text().isEmpty()).toList();
    }

    static String page() {
        return texts().stream().map(Draw::text).collect(Collectors.joining(" "));
    }

    static void click(Screen screen, String label) {
        AbstractWidget button = screen.children().stream().filter(w -> w.getMessage().getString().equals(label))
                .findFirst().orElseThrow();
        screen.mouseClicked(new MouseButtonEvent(button.getX() + button.getWidth() / 2, button.getY() + 10, 0, 0), false);
    }

    @Test
    void wikiListsFeaturesMutesDisabledShowsPickedPageAndCloses() {
        GameHarness game = GameHarness.start();
        SmartUtilityKeyMappings.OPEN_WIKI.press();
        Minecraft.getInstance().tick();
        Screen wiki = Minecraft.getInstance().gui.screen();
        List<String> names = SmartUtility.features().all().stream().map(f -> f.displayName().getString()).toList();
        List<Button> list = wiki.children().stream().filter(w -> w instanceof Button b && names.contains(b.getMessage().getString()))
                .map(Button.class::cast).toList();
        assertEquals(22, list.size());
        assertEquals(List.of(false, true), List.of(list.get(0).active, list.get(1).active));
        assertTrue(page().contains("Death Coordinates State: Enabled Tells you privately where you died."), page());

        Set<String> muted = texts().stream().filter(d -> (d.color() & 0xFFFFFF) == 0xAAAAAA && names.contains(d.text()))
                .map(Draw::text).collect(Collectors.toSet());
        assertEquals(SmartUtility.features().all().stream().filter(f -> !f.isEnabled())
                .map(f -> f.displayName().getString()).collect(Collectors.toSet()), muted);

        click(wiki, "Homes");
        String homes = page();
        for (String part : List.of("Homes State: Disabled Set named home points and teleport back to them.",
                "This feature is disabled on this server or in your config.", "Usage",
                "- /sethome [name] saves where you stand.", "Settings Max homes: 5")) {
            assertTrue(homes.contains(part), part + " in " + homes);
        }
        click(wiki, "Done");
        assertNull(Minecraft.getInstance().gui.screen());
        game.stop();
    }
}
