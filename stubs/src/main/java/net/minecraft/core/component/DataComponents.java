// Stand-in for Minecraft's DataComponents: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core.component;

public class DataComponents {
}
