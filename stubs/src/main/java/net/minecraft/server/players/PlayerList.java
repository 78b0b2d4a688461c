// Stand-in for Minecraft's PlayerList: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** The online players, and each player's statistics for the server's lifetime. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerStatsCounter> stats = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Logs in a player by name (offline UUID derived from the name) at the overworld spawn. */
    public ServerPlayer login(String name) {
        ServerPlayer online = getPlayerByName(name);
        if (online != null) {
            logout(online);
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(id, name));
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.closeContainer();
        players.remove(player);
    }

    /** Replaces a dead (or returning) player by a new one at the spawn; keeps everything unless it died. */
    public ServerPlayer respawn(ServerPlayer original) {
        boolean wasDeath = !original.isAlive();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), original.getGameProfile());
        player.restoreFrom(original, !wasDeath);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original, wasDeath));
        int index = players.indexOf(original);
        if (index >= 0) {
            players.set(index, player);
        } else {
            players.add(player);
        }
        return player;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getGameProfile().name().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public ServerStatsCounter getPlayerStats(ServerPlayer player) {
        return stats.computeIfAbsent(player.getUUID(), id -> new ServerStatsCounter());
    }
}
