// Stand-in for Minecraft's TagKey: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

/** The name of a tag; members are listed by the stand-in's block definitions. */
public record TagKey<T>(Identifier location) {
}
