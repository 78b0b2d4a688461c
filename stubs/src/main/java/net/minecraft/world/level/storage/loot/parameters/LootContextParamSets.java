// Stand-in for Minecraft's LootContextParamSets: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.storage.loot.parameters;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import java.util.Set;

import net.minecraft.world.level.storage.loot.parameters.LootContextParams.Param;

/** Which parameters a kind of roll requires and which it allows. */
public final class LootContextParamSets {
    public static final ParamSet FISHING = new ParamSet("fishing", Set.of(ORIGIN, TOOL), Set.of(THIS_ENTITY));
    public static final ParamSet ENTITY = new ParamSet("entity", Set.of(THIS_ENTITY, ORIGIN, DAMAGE_SOURCE),
            Set.of(ATTACKING_ENTITY, LAST_DAMAGE_PLAYER));

    private LootContextParamSets() {
    }

    public record ParamSet(String name, Set<Param<?>> required, Set<Param<?>> optional) {
        public boolean allows(Param<?> param) {
            return required.contains(param) || optional.contains(param);
        }
    }
}
