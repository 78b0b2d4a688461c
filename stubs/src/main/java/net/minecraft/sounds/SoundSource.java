// Stand-in for Minecraft's SoundSource: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.sounds;

/** The volume category a sound plays in. */
public enum SoundSource {
    MASTER, BLOCKS, PLAYERS, HOSTILE, NEUTRAL, AMBIENT
}
