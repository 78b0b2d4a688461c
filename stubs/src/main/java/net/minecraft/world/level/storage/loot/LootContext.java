// Stand-in for Minecraft's LootContext: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams.Param;

import org.jspecify.annotations.Nullable;

/** One loot roll in progress: its parameters and the random source it draws from. */
public class LootContext {
    private final LootParams params;
    private final RandomSource random;

    public LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    public boolean hasParameter(Param<?> param) {
        return params.get(param) != null;
    }

    public <T> @Nullable T getOptional(Param<T> param) {
        return params.get(param);
    }

    public RandomSource getRandom() {
        return random;
    }

    public float getLuck() {
        return params.getLuck();
    }
}
