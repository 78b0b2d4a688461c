/*
 * Builds the custom enchantments data pack. It rereads each vanilla enchantment listed in the
 * table, checks the recorded vanilla max level, and writes the definition back with the higher
 * level. It then adds two new enchantments, Timber and Double XP, the item tag Double XP applies
 * to, and a non_treasure tag extension for both. The read, check and JSON helper steps are
 * duplicated in the Better Fishing provider.
 */
package dev.obtalia.smartutility.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.obtalia.smartutility.SmartUtility;
import dev.obtalia.smartutility.feature.customenchants.CustomEnchantTable;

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

final class SmartUtilityEnchantmentProvider implements DataProvider {

    /**
     * One id is used both for the tag file written here and for Double XP's supported_items
     * reference, so the two stay in step.
     */
    private static final Identifier DOUBLE_XP_ITEMS = SmartUtility.id("enchantable/double_xp");

    private final PackOutput.PathProvider elementPath;
    private final PackOutput.PathProvider enchantmentTagPath;
    private final PackOutput.PathProvider itemTagPath;
    private final ResourceProvider resources;

    SmartUtilityEnchantmentProvider(PackOutput output, ResourceProvider resources) {
        this.elementPath = output.createRegistryElementsPathProvider(Registries.ENCHANTMENT);
        this.enchantmentTagPath = output.createRegistryTagsPathProvider(Registries.ENCHANTMENT);
        this.itemTagPath = output.createRegistryTagsPathProvider(Registries.ITEM);
        this.resources = resources;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // The four extra slots hold Timber, Double XP, its item tag and the non_treasure tag.
        List<CompletableFuture<?>> written = new ArrayList<>(CustomEnchantTable.size() + 4);

        for (CustomEnchantTable.Entry entry : CustomEnchantTable.ENTRIES) {
            JsonObject definition = read(entry);
            int vanillaMaxLevel = GsonHelper.getAsInt(definition, "max_level");
            // Fails the whole run on a mismatch, so levels are never raised from an outdated
            // baseline.
            if (vanillaMaxLevel != entry.vanillaMaxLevel()) {
                // Vanilla changed its max level; the table has to follow.
                throw new IllegalStateException("Vanilla '" + entry.name() + "' now has max_level "
                        + vanillaMaxLevel + ", but CustomEnchantTable still says " + entry.vanillaMaxLevel());
            }

            // Replaces max_level in the parsed vanilla object and keeps all other fields.
            definition.addProperty("max_level", entry.maxLevel());
            // Vanilla ids are written into this pack's output, so enabling the pack overrides the
            // vanilla definitions.
            written.add(DataProvider.saveStable(cache, definition, elementPath.json(entry.id())));
        }

        written.add(DataProvider.saveStable(cache, timberDefinition(),
                elementPath.json(CustomEnchantTable.newEnchantmentId("timber"))));
        written.add(DataProvider.saveStable(cache, doubleXpDefinition(),
                elementPath.json(CustomEnchantTable.newEnchantmentId("double_xp"))));
        // Goes to the item tag path, not the enchantment paths, because supported_items refers to
        // items.
        written.add(DataProvider.saveStable(cache, doubleXpSupportedItems(),
                itemTagPath.json(DOUBLE_XP_ITEMS)));

        // Timber and Double XP join the vanilla non_treasure tag.
        written.add(DataProvider.saveStable(cache, nonTreasureExtension(),
                enchantmentTagPath.json(Identifier.withDefaultNamespace("non_treasure"))));

        return CompletableFuture.allOf(written.toArray(CompletableFuture[]::new));
    }

    private JsonObject read(CustomEnchantTable.Entry entry) {
        // An entry named x maps to minecraft:enchantment/x.json in the server data resources.
        Identifier source = Identifier.withDefaultNamespace("enchantment/" + entry.name() + ".json");
        try (BufferedReader reader = this.resources.openAsReader(source)) {
            return GsonHelper.parse(reader);
        } catch (IOException e) {
            // The checked IOException is wrapped because run declares no checked exceptions.
            throw new UncheckedIOException("Could not read the vanilla definition of " + entry.id(), e);
        }
    }

    /**
     * Timber is a new enchantment for axes, written from scratch.
     */
    private static JsonObject timberDefinition() {
        JsonObject json = new JsonObject();
        json.addProperty("anvil_cost", 8);
        json.add("description", translate("timber"));
        // With max_level 1 the per-level term never applies, so the costs are a flat 15 max and 5
        // min.
        json.add("max_cost", cost(15, 0));
        json.addProperty("max_level", 1);
        json.add("min_cost", cost(5, 0));
        json.add("slots", stringArray("mainhand"));
        // A tag reference, so any item in the vanilla axes tag can take Timber.
        json.addProperty("supported_items", "#minecraft:axes");
        json.addProperty("weight", 1);
        return json;
    }

    private static JsonObject doubleXpDefinition() {
        JsonObject json = new JsonObject();
        json.addProperty("anvil_cost", 8);
        json.add("description", translate("double_xp"));
        JsonObject effects = new JsonObject();
        // Both experience sources get the same multiply effect, so block XP and mob XP are each
        // doubled while the item is in the main hand.
        effects.add("minecraft:block_experience", multiplyEffect());
        effects.add("minecraft:mob_experience", multiplyEffect());
        json.add("effects", effects);
        json.add("max_cost", cost(15, 0));
        json.addProperty("max_level", 1);
        json.add("min_cost", cost(5, 0));
        json.add("slots", stringArray("mainhand"));
        // Prefixing # turns the identifier into a reference to the tag written by
        // doubleXpSupportedItems.
        json.addProperty("supported_items", "#" + DOUBLE_XP_ITEMS);
        json.addProperty("weight", 1);
        return json;
    }

    private static JsonObject doubleXpSupportedItems() {
        JsonObject json = new JsonObject();
        // A union of vanilla enchantable tags; each nested tag is referenced with a leading #.
        json.add("values", stringArray(
                "#minecraft:enchantable/mining",
                "#minecraft:enchantable/weapon",
                "#minecraft:enchantable/bow",
                "#minecraft:enchantable/crossbow",
                "#minecraft:enchantable/trident"));
        return json;
    }

    /**
     * Builds [{"effect": {"type": "minecraft:multiply", "factor": 2.0}}], creating a new array on
     * each call.
     */
    private static JsonArray multiplyEffect() {
        JsonObject multiply = new JsonObject();
        multiply.addProperty("type", "minecraft:multiply");
        multiply.addProperty("factor", 2.0);
        JsonObject entry = new JsonObject();
        entry.add("effect", multiply);
        JsonArray effect = new JsonArray();
        effect.add(entry);
        return effect;
    }

    private static JsonObject translate(String name) {
        JsonObject description = new JsonObject();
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
        // With no replace field, Timber and Double XP merge into the vanilla tag instead of
        // replacing it.
        JsonObject json = new JsonObject();
        json.add("values", stringArray(
                CustomEnchantTable.newEnchantmentId("timber").toString(),
                CustomEnchantTable.newEnchantmentId("double_xp").toString()));
        return json;
    }

    @Override
    public String getName() {
        return "Custom Enchants";
    }
}
