// Stand-in for Minecraft's ServerGamePacketListenerImpl: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** A player's connection. Its client runs the same mod in the same process, so it has every registered channel. */
public class ServerGamePacketListenerImpl {
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return PayloadRegistrar.channel(type.id()) != null;
    }
}
