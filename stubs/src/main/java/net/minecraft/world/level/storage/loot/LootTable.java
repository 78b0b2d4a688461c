// Stand-in for Minecraft's LootTable: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/**
 * A loot table read from its JSON: pools of weighted item (or empty) entries, rolls and bonus rolls as a number or
 * a {min, max} range, and the set_count function; other functions and conditions are not part of the stand-in.
 * Every roll passes through the server's global loot modifiers.
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    public static LootTable fromJson(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement poolJson : json.getAsJsonArray("pools")) {
                JsonObject pool = poolJson.getAsJsonObject();
                List<Entry> entries = new ArrayList<>();
                for (JsonElement entryJson : pool.getAsJsonArray("entries")) {
                    entries.add(Entry.fromJson(entryJson.getAsJsonObject()));
                }
                pools.add(new Pool(Range.fromJson(pool.get("rolls")),
                        pool.has("bonus_rolls") ? Range.fromJson(pool.get("bonus_rolls")) : new Range(0, 0), entries));
            }
        }
        return new LootTable(pools);
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        LootContext context = new LootContext(params, params.getLevel().getRandom());
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (Pool pool : pools) {
            pool.roll(context, items);
        }
        for (IGlobalLootModifier modifier : params.getLevel().getServer().reloadableRegistries().lootModifiers()) {
            items = modifier.apply(items, context);
        }
        return items;
    }

    private record Range(float min, float max) {
        /**
         * Objects are read by their keys alone, with any type field ignored, as a constant "value"
         * or a {min, max} range; vanilla also reads other number providers, such as binomial,
         * which this stub does not.
         */
        static Range fromJson(JsonElement json) {
            if (json.isJsonPrimitive()) {
                return new Range(json.getAsFloat(), json.getAsFloat());
            }
            JsonObject object = json.getAsJsonObject();
            return object.has("value") ? new Range(object.get("value").getAsFloat(), object.get("value").getAsFloat())
                    : new Range(object.get("min").getAsFloat(), object.get("max").getAsFloat());
        }

        float roll(RandomSource random) {
            return min == max ? min : min + random.nextFloat() * (max - min);
        }

        /** A whole number from min to max, both included. */
        int rollInt(RandomSource random) {
            int low = (int) Math.floor(min);
            int high = (int) Math.floor(max);
            return high <= low ? low : low + random.nextInt(high - low + 1);
        }
    }

    /** An item entry (item null for minecraft:empty) with its weight, quality and count. */
    private record Entry(Item item, int weight, int quality, Range count) {
        static Entry fromJson(JsonObject json) {
            String type = json.get("type").getAsString();
            Item item = null;
            if (type.equals("minecraft:item") || type.equals("item")) {
                Identifier id = Identifier.parse(json.get("name").getAsString());
                item = BuiltInRegistries.ITEM.getOptional(id).orElseThrow(() -> new IllegalStateException("Unknown loot item " + id));
            } else if (!type.equals("minecraft:empty") && !type.equals("empty")) {
                throw new IllegalStateException("Loot entry type " + type + " is not part of the stand-in");
            }
            Range count = new Range(1, 1);
            if (json.has("functions")) {
                for (JsonElement function : json.getAsJsonArray("functions")) {
                    if (function.getAsJsonObject().get("function").getAsString().endsWith("set_count")) {
                        count = Range.fromJson(function.getAsJsonObject().get("count"));
                    }
                }
            }
            return new Entry(item, json.has("weight") ? json.get("weight").getAsInt() : 1,
                    json.has("quality") ? json.get("quality").getAsInt() : 0, count);
        }

        int weight(float luck) {
            return Math.max((int) Math.floor(weight + quality * luck), 0);
        }
    }

    private record Pool(Range rolls, Range bonusRolls, List<Entry> entries) {
        /** Each roll draws one entry by weight; luck adds bonus rolls and shifts weights by quality. */
        void roll(LootContext context, List<ItemStack> out) {
            RandomSource random = context.getRandom();
            int count = rolls.rollInt(random) + (int) Math.floor(bonusRolls.roll(random) * context.getLuck());
            for (int i = 0; i < count; i++) {
                int total = 0;
                for (Entry entry : entries) {
                    total += entry.weight(context.getLuck());
                }
                if (total <= 0) {
                    return;
                }
                int pick = random.nextInt(total);
                for (Entry entry : entries) {
                    pick -= entry.weight(context.getLuck());
                    if (pick < 0) {
                        int amount = entry.count().rollInt(random);
                        if (entry.item() != null && amount > 0) {
                            // Vanilla splits a stack larger than the item's max stack size into
                            // several stacks, but this stub adds one stack holding the whole
                            // rolled amount.
                            out.add(new ItemStack(entry.item(), amount));
                        }
                        break;
                    }
                }
            }
        }
    }
}
