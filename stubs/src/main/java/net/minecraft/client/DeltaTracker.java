// Stand-in for Minecraft's DeltaTracker: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client;

/** Frame timing handed to HUD layers; the stand-in renders whole ticks, so it carries nothing. */
public final class DeltaTracker {
}
