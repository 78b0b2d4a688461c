// Stand-in for Minecraft's ResolvableProfile: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.item.component;

public class ResolvableProfile {
}
