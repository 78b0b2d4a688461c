// Stand-in for Minecraft's Entity: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity;

public class Entity {
}
