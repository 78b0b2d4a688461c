// Stand-in for Minecraft's ReloadableServerRegistries: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** The loot tables and the global loot modifiers of the loaded packs. */
public class ReloadableServerRegistries {
    private static final Identifier GLOBAL_LIST = Identifier.fromNamespaceAndPath("neoforge", "global_loot_modifiers");

    private final Map<Identifier, LootTable> lootTables = new HashMap<>();
    private final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();

    public ReloadableServerRegistries(PackRepository packs) {
        packs.listResources("loot_table").forEach((id, json) -> lootTables.put(id, LootTable.fromJson(json.getAsJsonObject())));
        Map<Identifier, JsonElement> modifiers = packs.listResources("loot_modifiers");
        JsonElement list = modifiers.get(GLOBAL_LIST);
        if (list == null) {
            return;
        }
        // The neoforge list names the active modifiers; each is decoded by the codec registered for its type.
        for (JsonElement entry : list.getAsJsonObject().getAsJsonArray("entries")) {
            Identifier id = Identifier.parse(entry.getAsString());
            JsonElement modifier = modifiers.get(id);
            if (modifier == null) {
                throw new IllegalStateException("Global loot modifier " + id + " is listed but has no file");
            }
            JsonObject object = modifier.getAsJsonObject();
            Identifier type = Identifier.parse(object.get("type").getAsString());
            MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(type);
            if (codec == null) {
                throw new IllegalStateException("Unknown global loot modifier type " + type + " in " + id);
            }
            lootModifiers.add(codec.decode(object));
        }
        lootModifiers.sort(Comparator.comparingInt(IGlobalLootModifier::priority));
    }

    /** The table with that id, or an empty table when no pack has one. */
    public LootTable getLootTable(ResourceKey<LootTable> key) {
        return lootTables.getOrDefault(key.identifier(), LootTable.EMPTY);
    }

    public List<IGlobalLootModifier> lootModifiers() {
        return lootModifiers;
    }
}
