// Stand-in for NeoForge's ClientPacketDistributor: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/** Client side of the payload path: sends to the server the client is connected to. */
public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) {
            throw new IllegalStateException("Cannot send " + payload.type().id() + ": not connected to a server");
        }
        ServerPlayer sender = connection.serverPlayer();
        PacketDistributor.deliver(payload, true, () -> sender).run();
    }
}
