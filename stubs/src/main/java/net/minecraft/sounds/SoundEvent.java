// Stand-in for Minecraft's SoundEvent: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** A named sound. */
public record SoundEvent(Identifier location) {
}
