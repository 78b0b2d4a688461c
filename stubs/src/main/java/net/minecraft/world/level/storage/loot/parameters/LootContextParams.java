// Stand-in for Minecraft's LootContextParams: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** The values a loot roll can be given. */
public final class LootContextParams {
    public static final Param<Entity> THIS_ENTITY = new Param<>("this_entity");
    public static final Param<Player> LAST_DAMAGE_PLAYER = new Param<>("last_damage_player");
    public static final Param<DamageSource> DAMAGE_SOURCE = new Param<>("damage_source");
    public static final Param<Entity> ATTACKING_ENTITY = new Param<>("attacking_entity");
    public static final Param<Vec3> ORIGIN = new Param<>("origin");
    public static final Param<ItemStack> TOOL = new Param<>("tool");

    private LootContextParams() {
    }

    /** A named, typed loot parameter. */
    public record Param<T>(String name) {
    }
}
