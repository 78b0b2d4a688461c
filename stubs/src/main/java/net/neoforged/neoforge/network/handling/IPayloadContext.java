// Stand-in for NeoForge's IPayloadContext: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the delivery: the player it came from or went to. */
@FunctionalInterface
public interface IPayloadContext {
    Player player();
}
