// Stand-in for Minecraft's Registry: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.Nullable;

/** Entries by id, in registration order; each value is registered once. */
public class Registry<T> implements HolderLookup.RegistryLookup<T>, Iterable<T> {
    private static final Map<ResourceKey<?>, Registry<?>> BUILT_IN = new ConcurrentHashMap<>();

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** The game-wide registry with that key, created empty on first use. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> builtIn(ResourceKey<? extends Registry<T>> key) {
        // This makes a registry on demand for any key. Minecraft's built-in registries are a fixed
        // set, created and filled at bootstrap.
        return (Registry<T>) BUILT_IN.computeIfAbsent(key, k -> new Registry<>(key));
    }

    static @Nullable Registry<?> builtInIfPresent(ResourceKey<?> key) {
        return BUILT_IN.get(key);
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.register(id, value);
        return value;
    }

    /**
     * Unlike Minecraft's registries, this one never freezes, so entries can be added at any time.
     * A repeated id or value still throws.
     */
    public synchronized Holder.Reference<T> register(Identifier id, T value) {
        if (byId.containsKey(id) || ids.containsKey(value)) {
            throw new IllegalStateException("Registering " + id + " twice in " + key.identifier());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        ids.put(value, id);
        return holder;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public synchronized Optional<T> getOptional(@Nullable Identifier id) {
        return Optional.ofNullable(byId.get(id)).map(Holder.Reference::value);
    }

    public @Nullable T getValue(@Nullable Identifier id) {
        return getOptional(id).orElse(null);
    }

    public synchronized boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public synchronized @Nullable Identifier getKey(T value) {
        return ids.get(value);
    }

    public synchronized Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
        return entryKey.registry().equals(key.identifier()) ? get(entryKey.identifier()) : Optional.empty();
    }

    public synchronized int size() {
        return byId.size();
    }

    public synchronized Set<Identifier> keySet() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(byId.keySet()));
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).toList().iterator();
    }
}
