// Stand-in for Minecraft's DataComponentType: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core.component;

/** The key of a typed value an item stack may carry. */
public record DataComponentType<T>(String name) {
}
