// Stand-in for Minecraft's PackMetadataGenerator: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.data.metadata;

import com.google.gson.JsonObject;

import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;

/** Writes a generated pack's pack.mcmeta. */
public final class PackMetadataGenerator implements DataProvider {
    /** The data pack format of the stand-in's game version. */
    private static final int DATA_PACK_FORMAT = 88;

    private final PackOutput output;
    private final Component description;

    private PackMetadataGenerator(PackOutput output, Component description) {
        this.output = output;
        this.description = description;
    }

    public static PackMetadataGenerator forFeaturePack(PackOutput output, Component description) {
        return new PackMetadataGenerator(output, description);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        JsonObject pack = new JsonObject();
        pack.addProperty("description", description.getString());
        pack.addProperty("pack_format", DATA_PACK_FORMAT);
        JsonObject json = new JsonObject();
        json.add("pack", pack);
        return DataProvider.saveStable(cache, json, output.getOutputFolder().resolve("pack.mcmeta"));
    }

    @Override
    public String getName() {
        return "Pack Metadata";
    }
}
