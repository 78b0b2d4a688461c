// Stand-in for Minecraft's SimpleParticleType: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core.particles;

/** A particle kind that needs no options: it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String name) {
        super(name);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
