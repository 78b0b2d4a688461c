// Stand-in for Minecraft's SoundSource: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.sounds;

public enum SoundSource {
}
