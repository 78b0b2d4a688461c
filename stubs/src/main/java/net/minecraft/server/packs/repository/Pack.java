// Stand-in for Minecraft's Pack: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;

import org.jspecify.annotations.Nullable;

/** A folder of resources (data/ or assets/ below its root) with its location and selection settings. */
public final class Pack {
    private final PackLocationInfo location;
    private final Path root;
    private final PackSelectionConfig selection;

    Pack(PackLocationInfo location, Path root, PackSelectionConfig selection) {
        this.location = location;
        this.root = root;
        this.selection = selection;
    }

    /** The pack at the supplier's root, or null when it has no readable pack.mcmeta with a "pack" section. */
    public static @Nullable Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type,
                                                   PackSelectionConfig selection) {
        Path root = resources.root();
        try (Reader reader = Files.newBufferedReader(root.resolve("pack.mcmeta"))) {
            if (!JsonParser.parseReader(reader).getAsJsonObject().get("pack").isJsonObject()) {
                return null;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return new Pack(location, root, selection);
    }

    public String getId() {
        return location.id();
    }

    public PackLocationInfo location() {
        return location;
    }

    public PackSelectionConfig selectionConfig() {
        return selection;
    }

    /** Where the resource with that id is, or would be, in this pack. */
    public Path resolve(PackType type, Identifier id) {
        return root.resolve(type.getDirectory()).resolve(id.getNamespace()).resolve(id.getPath());
    }

    Path root() {
        return root;
    }

    public enum Position {
        TOP,
        BOTTOM
    }

    /** Gives the root folder of a pack's contents. */
    @FunctionalInterface
    public interface ResourcesSupplier {
        Path root();
    }
}
