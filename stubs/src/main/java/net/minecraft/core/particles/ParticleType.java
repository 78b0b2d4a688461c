// Stand-in for Minecraft's ParticleType: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core.particles;

/** A named particle kind. */
public class ParticleType<T extends ParticleOptions> {
    private final String name;

    public ParticleType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
