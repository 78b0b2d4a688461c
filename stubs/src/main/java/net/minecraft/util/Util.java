// Stand-in for Minecraft's Util: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.util;

/** Small shared helpers. */
public final class Util {
    private Util() {
    }

    /** A monotonic clock in milliseconds. */
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
