// Stand-in for Minecraft's PackSelectionConfig: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs;

import net.minecraft.server.packs.repository.Pack;

/** Whether a pack is always on, and where it goes in the load order. */
public record PackSelectionConfig(boolean required, Pack.Position defaultPosition, boolean fixedPosition) {
}
