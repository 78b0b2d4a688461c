// Stand-in for NeoForge's ModConfig: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml.config;

import java.nio.file.Path;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

/** A spec registered by a mod under a type; kept in config/<modid>-<type>.toml. */
public final class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = container.getModId() + "-" + type.extension() + ".toml";
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return container.getModId();
    }

    public String getFileName() {
        return fileName;
    }

    /** The file under the given config directory. */
    public Path getFullPath(Path configDir) {
        return configDir.resolve(fileName);
    }

    public enum Type {
        /** Kept on each side and never sent elsewhere ("common" file). */
        COMMON("common"),
        /** Owned by the server ("server" file). */
        SERVER("server"),
        /** Only on a client ("client" file). */
        CLIENT("client");

        private final String extension;

        Type(String extension) {
            this.extension = extension;
        }

        public String extension() {
            return extension;
        }
    }
}
