// Stand-in for Minecraft's EntityTypes: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity;

public class EntityTypes {
}
