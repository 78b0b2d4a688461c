// Stand-in for NeoForge's ModContainer: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforgespi.language.IModInfo;
import org.jspecify.annotations.Nullable;

/** One loaded mod: its metadata, its own event bus, its registered configs and extension points. */
public class ModContainer {
    private final IModInfo modInfo;
    private final @Nullable IEventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Object> extensions = new LinkedHashMap<>();

    public ModContainer(IModInfo modInfo, @Nullable IEventBus eventBus) {
        this.modInfo = modInfo;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modInfo.getModId();
    }

    public IModInfo getModInfo() {
        return modInfo;
    }

    /** The mod bus; null for the host's own entries (minecraft, neoforge). */
    public @Nullable IEventBus getEventBus() {
        return eventBus;
    }

    /** Records the spec; the loader reads it from config/<modid>-<type>.toml after the mod is constructed. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        if (configs.stream().anyMatch(config -> config.getType() == type)) {
            throw new IllegalStateException(getModId() + " registered a second " + type + " config");
        }
        configs.add(new ModConfig(type, spec, this));
    }

    public List<ModConfig> getConfigs() {
        return Collections.unmodifiableList(configs);
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
