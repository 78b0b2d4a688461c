// Stand-in for Minecraft's Vec3: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** An immutable position or vector in the world. */
public record Vec3(double x, double y, double z) {
    public static Vec3 atCenterOf(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    public double distanceTo(Vec3 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
