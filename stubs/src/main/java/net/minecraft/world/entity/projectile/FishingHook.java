// Stand-in for Minecraft's FishingHook: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity.projectile;

public class FishingHook {
}
