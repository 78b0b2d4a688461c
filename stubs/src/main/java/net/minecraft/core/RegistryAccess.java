// Stand-in for Minecraft's RegistryAccess: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.enchantment.Enchantment;

/** The registries of a running game: those loaded from its packs, then the game-wide built-in ones. */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> loaded = new LinkedHashMap<>();

    public RegistryAccess(Collection<? extends Registry<?>> loaded) {
        loaded.forEach(registry -> this.loaded.put(registry.key(), registry));
    }

    /** Loads the enchantments from data/<namespace>/enchantment/*.json of the packs. */
    public static RegistryAccess fromPacks(PackRepository packs) {
        Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
        packs.listResources("enchantment").forEach((id, json) -> {
            try {
                enchantments.register(id, new Enchantment(GsonHelper.getAsInt(json.getAsJsonObject(), "max_level")));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Invalid enchantment " + id + ": " + e.getMessage(), e);
            }
        });
        return new RegistryAccess(List.of(enchantments));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> registryKey) {
        Registry<?> registry = loaded.get(registryKey);
        if (registry == null) {
            registry = Registry.builtInIfPresent(registryKey);
        }
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + registryKey.identifier());
        }
        return (Registry<T>) registry;
    }
}
