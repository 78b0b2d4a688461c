// Stand-in for Minecraft's MinecraftServer: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.players.PlayerList;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.DimensionDataStorage;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** One world: three levels, the players, packs, registries, saved data and the commands; ticked by the host. */
public class MinecraftServer {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final List<Component> consoleLog = new ArrayList<>();
    private RegistryAccess registryAccess;
    private ReloadableServerRegistries reloadable;
    private DimensionDataStorage dataStorage;
    private Commands commands;
    private int tickCount;
    private int spawnProtectionRadius;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    /** Creates the levels, loads packs, registries and loot, builds the commands and posts ServerStartedEvent. */
    public void start() {
        // Loads the custom statistics into their registry, as the game's bootstrap does.
        Objects.requireNonNull(Stats.CUSTOM);
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key));
        }
        PackRepository packs = PackRepository.discover();
        registryAccess = RegistryAccess.fromPacks(packs);
        reloadable = new ReloadableServerRegistries(packs);
        dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
        commands = new Commands();
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** One game tick: advances game time, ticks the players, then posts ServerTickEvent.Post. */
    public void tick() {
        tickCount++;
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.tick();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Logs every player out and writes the saved data. */
    public void stop() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            playerList.logout(player);
        }
        dataStorage.save();
    }

    public void sendSystemMessage(Component message) {
        consoleLog.add(message);
        System.out.println("[Server] " + message.getString());
    }

    public List<Component> consoleLog() {
        return Collections.unmodifiableList(consoleLog);
    }

    public Commands getCommands() {
        return commands;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ReloadableServerRegistries reloadableRegistries() {
        return reloadable;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public int getTickCount() {
        return tickCount;
    }

    public String getServerVersion() {
        return FMLLoader.MINECRAFT_VERSION;
    }

    public void setSpawnProtectionRadius(int radius) {
        spawnProtectionRadius = radius;
    }

    /** Blocks within the radius around the overworld spawn (0, 0) are protected from non-operators. */
    public boolean isUnderSpawnProtection(ServerLevel level, BlockPos pos, Player player) {
        if (level.dimension() != Level.OVERWORLD || spawnProtectionRadius <= 0) {
            return false;
        }
        if (player instanceof ServerPlayer serverPlayer && serverPlayer.getPermissionLevel() >= 2) {
            return false;
        }
        return Math.max(Math.abs(pos.getX()), Math.abs(pos.getZ())) <= spawnProtectionRadius;
    }
}
