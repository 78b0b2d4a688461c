// Stand-in for Minecraft's Player: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity.player;

public class Player {
}
