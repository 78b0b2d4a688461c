// Stand-in for Minecraft's BlockParticleOption: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core.particles;

public class BlockParticleOption {
}
