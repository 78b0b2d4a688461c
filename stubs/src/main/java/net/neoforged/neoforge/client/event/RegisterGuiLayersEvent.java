// Stand-in for NeoForge's RegisterGuiLayersEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;

/** Mod-bus event inserting HUD layers into the client's ordered layer list. */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        Minecraft.getInstance().gui.layers.registerAbove(other, id, layer);
    }
}
