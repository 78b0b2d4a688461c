// Stand-in for Minecraft's LootParams: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.ParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams.Param;

import org.jspecify.annotations.Nullable;

/** The level, the parameters and the luck of one loot roll. */
public class LootParams {
    private final ServerLevel level;
    private final Map<Param<?>, Object> params;
    private final float luck;

    private LootParams(ServerLevel level, Map<Param<?>, Object> params, float luck) {
        this.level = level;
        this.params = params;
        this.luck = luck;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public float getLuck() {
        return luck;
    }

    @SuppressWarnings("unchecked")
    <T> @Nullable T get(Param<T> param) {
        return (T) params.get(param);
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<Param<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(Param<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> Builder withOptionalParameter(Param<T> param, @Nullable T value) {
            if (value == null) {
                params.remove(param);
            } else {
                params.put(param, value);
            }
            return this;
        }

        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
        }

        /** Fails when a required parameter is missing or one the set does not allow is given. */
        public LootParams create(ParamSet set) {
            for (Param<?> param : set.required()) {
                if (!params.containsKey(param)) {
                    throw new IllegalArgumentException("Missing loot parameter " + param.name() + " for " + set.name());
                }
            }
            for (Param<?> param : params.keySet()) {
                if (!set.allows(param)) {
                    throw new IllegalArgumentException("Loot parameter " + param.name() + " is not allowed in " + set.name());
                }
            }
            return new LootParams(level, Map.copyOf(params), luck);
        }
    }
}
