// Stand-in for NeoForge's RegisterEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted once on the mod bus by the loader; listeners put their entries into the game-wide registries. */
public class RegisterEvent extends Event implements IModBusEvent {
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Identifier id, Supplier<? extends T> value) {
        Registry.builtIn(registryKey).register(id, value.get());
    }
}
