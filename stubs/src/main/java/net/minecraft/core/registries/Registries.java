// Stand-in for Minecraft's Registries: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core.registries;

public class Registries {
}
