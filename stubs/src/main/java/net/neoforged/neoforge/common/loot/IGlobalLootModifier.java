// Stand-in for NeoForge's IGlobalLootModifier: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** Changes the items of every loot roll; loaded from data/&lt;ns&gt;/loot_modifiers through the codec of its type. */
public interface IGlobalLootModifier {
    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();

    /** Modifiers run in ascending priority. */
    int priority();
}
