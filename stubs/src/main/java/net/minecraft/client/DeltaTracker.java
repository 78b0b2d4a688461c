// Stand-in for Minecraft's DeltaTracker: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client;

public interface DeltaTracker {
}
