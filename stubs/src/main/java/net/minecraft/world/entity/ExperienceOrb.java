// Stand-in for Minecraft's ExperienceOrb: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Dropped experience waiting in the level. */
public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityTypes.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
