// Stand-in for Minecraft's LootItemCondition: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.LootContext;

/** A test on a loot roll. The stand-in defines no condition types, so its codec reads and writes none. */
public interface LootItemCondition extends Predicate<LootContext> {
    Codec<Holder<LootItemCondition>> CODEC = Codec.of(condition -> {
        throw new JsonParseException("Loot conditions are not part of the stand-in");
    }, json -> {
        throw new JsonParseException("Loot conditions are not part of the stand-in: " + json);
    });
}
