// Stand-in for Minecraft's PackLocationInfo: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackSource;

/** A pack's id, title and origin. */
public record PackLocationInfo(String id, Component title, PackSource source, Optional<?> knownPackInfo) {
}
