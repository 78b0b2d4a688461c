// Stand-in for Minecraft's SoundEvents: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.sounds;

public class SoundEvents {
}
