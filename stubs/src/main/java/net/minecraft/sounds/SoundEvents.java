// Stand-in for Minecraft's SoundEvents: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** The sounds the mod plays. */
public final class SoundEvents {
    public static final SoundEvent ENDER_CHEST_OPEN = new SoundEvent(Identifier.withDefaultNamespace("block.ender_chest.open"));

    private SoundEvents() {
    }
}
