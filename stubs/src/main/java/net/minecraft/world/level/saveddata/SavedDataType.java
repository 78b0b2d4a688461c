// Stand-in for Minecraft's SavedDataType: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

/** How one kind of saved data is named, created fresh and written. */
public record SavedDataType<T extends SavedData>(Identifier id, Supplier<T> constructor, Codec<T> codec) {
}
