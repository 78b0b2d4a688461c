// Stand-in for Minecraft's ParticleOptions: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core.particles;

/** A particle kind with its options, as sent to players. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
