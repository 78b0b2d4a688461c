// Stand-in for Minecraft's DimensionType: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.dimension;

/** The height range of a dimension: lowest y, total height, and the logical height portals and the mod use. */
public record DimensionType(int minY, int height, int logicalHeight) {
    public static final DimensionType OVERWORLD = new DimensionType(-64, 384, 384);
    public static final DimensionType NETHER = new DimensionType(0, 256, 128);
    public static final DimensionType END = new DimensionType(0, 256, 256);
}
