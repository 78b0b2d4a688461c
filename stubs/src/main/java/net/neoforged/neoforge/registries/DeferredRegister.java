// Stand-in for NeoForge's DeferredRegister: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

/** Entries of one mod for one registry, put into it when the loader posts RegisterEvent. */
public final class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<Identifier, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registered;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    /**
     * Returns nothing in this stub, whereas NeoForge returns a DeferredHolder for the new entry.
     */
    public <I extends T> void register(String name, Supplier<? extends I> value) {
        if (registered) {
            throw new IllegalStateException("Cannot add " + name + " after the registry events have been posted");
        }
        Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalArgumentException("Duplicate registration " + id);
        }
    }

    /**
     * Unlike NeoForge, which throws on a second call, this stub just adds another listener.
     */
    public void register(IEventBus modBus) {
        modBus.addListener(RegisterEvent.class, event -> {
            registered = true;
            entries.forEach((id, value) -> event.register(registryKey, id, value));
        });
    }
}
