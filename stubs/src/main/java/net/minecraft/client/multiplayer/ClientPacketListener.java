// Stand-in for Minecraft's ClientPacketListener: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The client's connection to a server in the same process, as the player with the given UUID. */
public class ClientPacketListener {
    private final MinecraftServer server;
    private final UUID playerId;

    public ClientPacketListener(MinecraftServer server, UUID playerId) {
        this.server = server;
        this.playerId = playerId;
    }

    public UUID playerId() {
        return playerId;
    }

    /** The server's current player for this client (a respawn replaces it), or null once logged out. */
    public ServerPlayer serverPlayer() {
        return server.getPlayerList().getPlayer(playerId);
    }

    /** True when the server registered a channel for this payload type. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return PayloadRegistrar.channel(type.id()) != null;
    }
}
