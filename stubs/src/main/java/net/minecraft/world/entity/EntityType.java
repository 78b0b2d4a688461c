// Stand-in for Minecraft's EntityType: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

/** A kind of entity: its id, how to make one, its height, the experience it gives and its loot table. */
public class EntityType<T extends Entity> {
    private final Identifier id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float height;
    private final int experience;

    public EntityType(Identifier id, BiFunction<EntityType<T>, Level, T> factory, float height, int experience) {
        this.id = id;
        this.factory = factory;
        this.height = height;
        this.experience = experience;
    }

    /** A new entity of this type in the level, at the origin; null for types made by other means. */
    public T create(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public Component getDescription() {
        return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
    }

    public ResourceKey<LootTable> getDefaultLootTable() {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath()));
    }

    public float getHeight() {
        return height;
    }

    public int getExperience() {
        return experience;
    }
}
