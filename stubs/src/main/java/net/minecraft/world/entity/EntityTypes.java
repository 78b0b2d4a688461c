// Stand-in for Minecraft's EntityTypes: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;

/** The entity types the mod and the host name; monsters give 5 experience to a player's kill. */
public final class EntityTypes {
    public static final EntityType<LivingEntity> ZOMBIE = mob("zombie", 1.95F, 5);
    public static final EntityType<LivingEntity> SKELETON = mob("skeleton", 1.99F, 5);
    public static final EntityType<LivingEntity> WITHER_SKELETON = mob("wither_skeleton", 2.4F, 5);
    public static final EntityType<LivingEntity> CREEPER = mob("creeper", 1.7F, 5);
    public static final EntityType<LivingEntity> PIGLIN = mob("piglin", 1.95F, 5);
    public static final EntityType<LivingEntity> ENDER_DRAGON = mob("ender_dragon", 8.0F, 500);
    public static final EntityType<LivingEntity> PIG = mob("pig", 0.9F, 1);
    // Players and hooks are made by the player list and the fishing player, not by create.
    public static final EntityType<Player> PLAYER = new EntityType<>(Identifier.withDefaultNamespace("player"), null, 1.8F, 0);
    public static final EntityType<FishingHook> FISHING_BOBBER =
            new EntityType<>(Identifier.withDefaultNamespace("fishing_bobber"), null, 0.25F, 0);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(Identifier.withDefaultNamespace("item"), null, 0.25F, 0);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB =
            new EntityType<>(Identifier.withDefaultNamespace("experience_orb"), null, 0.5F, 0);

    private EntityTypes() {
    }

    private static EntityType<LivingEntity> mob(String name, float height, int experience) {
        return new EntityType<>(Identifier.withDefaultNamespace(name), LivingEntity::new, height, experience);
    }
}
