// Stand-in for NeoForge's RegisterKeyMappingsEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Mod-bus event adding key mappings, and their categories, to the client's controls. */
public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public void registerCategory(KeyMapping.Category category) {
        if (!Minecraft.getInstance().keyCategories.add(category)) {
            throw new IllegalArgumentException("Key category " + category.id() + " is already registered");
        }
    }

    public void register(KeyMapping mapping) {
        Minecraft.getInstance().keyMappings.add(mapping);
    }
}
