// Stand-in for Minecraft's BuiltInRegistries: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
