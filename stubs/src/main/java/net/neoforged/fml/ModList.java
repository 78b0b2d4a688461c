// Stand-in for NeoForge's ModList: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** The loaded mods by id, filled by FMLLoader (the host's minecraft and neoforge entries first). */
public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    public boolean isLoaded(String modId) {
        return containers.containsKey(modId);
    }

    public List<ModContainer> getSortedMods() {
        return Collections.unmodifiableList(new ArrayList<>(containers.values()));
    }

    /** Host: FMLLoader adds each loaded mod. */
    public void addMod(ModContainer container) {
        if (containers.putIfAbsent(container.getModId(), container) != null) {
            throw new IllegalStateException("Duplicate mod id " + container.getModId());
        }
    }
}
