// Stand-in for NeoForge's LootModifier: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common.loot;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** A global loot modifier with an optional condition and a priority; apply runs doApply when the condition holds. */
public abstract class LootModifier implements IGlobalLootModifier {
    protected final Optional<Holder<LootItemCondition>> condition;
    protected final int priority;

    protected LootModifier(Optional<Holder<LootItemCondition>> condition, int priority) {
        this.condition = condition;
        this.priority = priority;
    }

    /** The fields every modifier shares: "conditions" (optional) and "priority". */
    protected static <T extends LootModifier> Products.P2<RecordCodecBuilder.Mu<T>, Optional<Holder<LootItemCondition>>, Integer>
            codecStart(RecordCodecBuilder.Instance<T> instance) {
        return instance.group(
                LootItemCondition.CODEC.optionalFieldOf("conditions").forGetter(modifier -> modifier.condition),
                Codec.INT.fieldOf("priority").forGetter(modifier -> modifier.priority));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (condition.isPresent() && !condition.get().value().test(context)) {
            return generatedLoot;
        }
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    @Override
    public int priority() {
        return priority;
    }
}
