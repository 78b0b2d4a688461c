// Stand-in for Minecraft's LivingEntity: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity;

public class LivingEntity {
}
