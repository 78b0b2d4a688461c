// Stand-in for Minecraft's DimensionDataStorage: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.saveddata;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** The saved data of a world, one JSON file per type at dataDir/namespace/path.json. */
public class DimensionDataStorage {
    private final Path dataDir;
    private final Map<Identifier, Entry<?>> loaded = new LinkedHashMap<>();

    private record Entry<T extends SavedData>(SavedDataType<T> type, T data) {
    }

    public DimensionDataStorage(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** The loaded instance; else the one in the file; else a new one from the type's constructor. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        Entry<?> entry = loaded.get(type.id());
        if (entry == null) {
            Path file = file(type.id());
            T data;
            try {
                data = Files.exists(file) ? type.codec().decode(JsonParser.parseString(Files.readString(file))) : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read saved data " + file, e);
            } catch (RuntimeException e) {
                throw new IllegalStateException("Could not decode saved data " + file + ": " + e.getMessage(), e);
            }
            entry = new Entry<>(type, data);
            loaded.put(type.id(), entry);
        }
        return (T) entry.data();
    }

    /** Writes every dirty entry and marks it clean. */
    public synchronized void save() {
        loaded.values().forEach(this::write);
    }

    private <T extends SavedData> void write(Entry<T> entry) {
        if (!entry.data().isDirty()) {
            return;
        }
        Path file = file(entry.type().id());
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(entry.type().codec().encode(entry.data())));
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write saved data " + file, e);
        }
        entry.data().setDirty(false);
    }

    private Path file(Identifier id) {
        return dataDir.resolve(id.getNamespace()).resolve(id.getPath() + ".json");
    }
}
