/*
 * Generates enchantment data for the fishing changes. For each table entry it reads the vanilla
 * enchantment JSON, checks its max level against the table, and writes a copy with the raised
 * level. It also writes a new Angler enchantment from scratch and adds it to the vanilla
 * non_treasure tag. Each write yields a future, and run completes once all of them have finished.
 */
package dev.obtalia.smartutility.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.obtalia.smartutility.feature.betterfishing.BetterFishingTable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.util.GsonHelper;

final class SmartUtilityBetterFishingProvider implements DataProvider {

    private final PackOutput.PathProvider elementPath;
    private final PackOutput.PathProvider enchantmentTagPath;
    private final ResourceProvider resources;

    SmartUtilityBetterFishingProvider(PackOutput output, ResourceProvider resources) {
        this.elementPath = output.createRegistryElementsPathProvider(Registries.ENCHANTMENT);
        this.enchantmentTagPath = output.createRegistryTagsPathProvider(Registries.ENCHANTMENT);
        this.resources = resources;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Capacity covers one file per table entry plus the Angler definition and the tag file.
        List<CompletableFuture<?>> written = new ArrayList<>(BetterFishingTable.size() + 2);

        for (BetterFishingTable.Entry entry : BetterFishingTable.ENTRIES) {
            // Reads from the resource provider given at construction, so the vanilla data must be
            // available there.
            JsonObject definition = read(entry);

            int vanillaMaxLevel = GsonHelper.getAsInt(definition, "max_level");
            // Stops generation when the table's recorded vanilla level no longer matches, so no
            // level is raised from stale data.
            if (vanillaMaxLevel != entry.vanillaMaxLevel()) {
                // Vanilla changed its max level; the table has to follow.
                throw new IllegalStateException("Vanilla '" + entry.name() + "' now has max_level "
                        + vanillaMaxLevel + ", but BetterFishingTable still says "
                        + entry.vanillaMaxLevel());
            }

            // Overwrites only max_level; every other vanilla field is written back unchanged.
            definition.addProperty("max_level", entry.maxLevel());
            written.add(DataProvider.saveStable(cache, definition, elementPath.json(entry.id())));
        }

        written.add(DataProvider.saveStable(cache, anglerDefinition(),
                elementPath.json(BetterFishingTable.newEnchantmentId("angler"))));

        // Angler joins the vanilla non_treasure tag.
        written.add(DataProvider.saveStable(cache, nonTreasureExtension(),
                enchantmentTagPath.json(Identifier.withDefaultNamespace("non_treasure"))));

        // The combined future completes once every file write has finished, and fails if any of
        // them fails.
        return CompletableFuture.allOf(written.toArray(CompletableFuture[]::new));
    }

    private JsonObject read(BetterFishingTable.Entry entry) {
        // An entry named x opens minecraft:enchantment/x.json.
        Identifier source = Identifier.withDefaultNamespace("enchantment/" + entry.name() + ".json");
        try (BufferedReader reader = this.resources.openAsReader(source)) {
            return GsonHelper.parse(reader);
        } catch (IOException e) {
            // The checked IOException is wrapped because run declares no checked exceptions.
            throw new UncheckedIOException("Could not read the vanilla definition of " + entry.id(), e);
        }
    }

    /**
     * Angler is a new enchantment for the fishing rod, written from scratch.
     */
    private static JsonObject anglerDefinition() {
        JsonObject json = new JsonObject();
        json.addProperty("anvil_cost", 4);
        json.add("description", translate("angler"));
        // A cost is base plus per_level_above_first for each level beyond 1. At level 3 the max
        // cost is 25 + 5 * 2 = 35 and the min cost is 10 + 5 * 2 = 20.
        json.add("max_cost", cost(25, 5));
        json.addProperty("max_level", 3);
        json.add("min_cost", cost(10, 5));
        json.add("slots", stringArray("mainhand"));
        json.addProperty("supported_items", "minecraft:fishing_rod");
        json.addProperty("weight", 2);
        return json;
    }

    private static JsonObject translate(String name) {
        JsonObject description = new JsonObject();
        // For "angler" the key is enchantment.smartutility.angler.
        description.addProperty("translate", "enchantment.smartutility." + name);
        return description;
    }

    private static JsonObject cost(int base, int perLevelAboveFirst) {
        JsonObject cost = new JsonObject();
        cost.addProperty("base", base);
        cost.addProperty("per_level_above_first", perLevelAboveFirst);
        return cost;
    }

    private static JsonArray stringArray(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static JsonObject nonTreasureExtension() {
        // With no replace field, the values merge into the existing vanilla tag instead of
        // replacing it.
        JsonObject json = new JsonObject();
        json.add("values", stringArray(BetterFishingTable.newEnchantmentId("angler").toString()));
        return json;
    }

    @Override
    public String getName() {
        return "Better Fishing";
    }
}
