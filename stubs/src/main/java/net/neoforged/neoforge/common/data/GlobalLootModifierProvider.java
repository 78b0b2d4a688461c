// Stand-in for NeoForge's GlobalLootModifierProvider: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Writes a mod's global loot modifiers (data/<modid>/loot_modifiers/) and the neoforge list that turns them on. */
public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final String modid;
    private final Map<String, IGlobalLootModifier> modifiers = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.output = output;
        this.registries = registries;
        this.modid = modid;
    }

    /** Adds the modifiers through add. */
    protected abstract void start();

    protected void add(String modifier, IGlobalLootModifier instance) {
        if (modifiers.putIfAbsent(modifier, instance) != null) {
            throw new IllegalStateException("Duplicate global loot modifier " + modifier);
        }
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // The registry lookup is awaited but not used when encoding. NeoForge encodes each
        // modifier with registry-aware JSON ops built from that lookup.
        return registries.thenCompose(lookup -> {
            start();
            PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_modifiers");
            List<CompletableFuture<?>> written = new ArrayList<>();
            JsonArray entries = new JsonArray();
            modifiers.forEach((name, modifier) -> {
                Identifier id = Identifier.fromNamespaceAndPath(modid, name);
                written.add(DataProvider.saveStable(cache, encode(modifier), paths.json(id)));
                entries.add(id.toString());
            });
            JsonObject list = new JsonObject();
            // This flag is always false here. In NeoForge a provider can call replacing() to write
            // true instead.
            list.addProperty("replace", false);
            list.add("entries", entries);
            written.add(DataProvider.saveStable(cache, list,
                    paths.json(Identifier.fromNamespaceAndPath("neoforge", "global_loot_modifiers"))));
            return CompletableFuture.allOf(written.toArray(CompletableFuture[]::new));
        });
    }

    @SuppressWarnings("unchecked")
    private static JsonObject encode(IGlobalLootModifier modifier) {
        MapCodec<IGlobalLootModifier> codec = (MapCodec<IGlobalLootModifier>) modifier.codec();
        Identifier type = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKey(codec);
        if (type == null) {
            throw new IllegalStateException("The codec of " + modifier + " is not registered");
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", type.toString());
        codec.encode(modifier, json);
        return json;
    }

    @Override
    public String getName() {
        return "Global Loot Modifiers : " + modid;
    }
}
