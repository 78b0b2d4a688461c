// Stand-in for NeoForge's GuiLayerManager: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/** The HUD layers in drawing order. Vanilla's layers only mark positions: the stand-in draws no vanilla HUD. */
public class GuiLayerManager {
    private final List<Entry> layers = new ArrayList<>(List.of(new Entry(VanillaGuiLayers.EXPERIENCE_LEVEL, null)));

    private record Entry(Identifier id, GuiLayer layer) {
    }

    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        if (ids().contains(id)) {
            throw new IllegalArgumentException("GUI layer " + id + " is already registered");
        }
        int index = ids().indexOf(other);
        if (index < 0) {
            throw new IllegalArgumentException("GUI layer " + other + " is not registered");
        }
        layers.add(index + 1, new Entry(id, layer));
    }

    public List<Identifier> ids() {
        return layers.stream().map(Entry::id).toList();
    }

    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (Entry entry : layers) {
            if (entry.layer() != null) {
                entry.layer().render(graphics, deltaTracker);
            }
        }
    }
}
