// Stand-in for Minecraft's ServerPlayer: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.StatAwardEvent;

/** A player on the server: chat log, permission level, statistics, menus, teleporting, block breaking. */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final List<Component> chatLog = new ArrayList<>();
    private SimpleContainer enderChest = new SimpleContainer(27);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
        setPos(0.5, 64.0, 0.5);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public void sendSystemMessage(Component message) {
        chatLog.add(message);
    }

    public List<Component> chatLog() {
        return Collections.unmodifiableList(chatLog);
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, level(), permissionLevel, getGameProfile().name());
    }

    public SimpleContainer getEnderChestInventory() {
        return enderChest;
    }

    public ServerStatsCounter getStats() {
        return server.getPlayerList().getPlayerStats(this);
    }

    /** Posts StatAwardEvent with the increase; unless cancelled, adds the increase the listeners left. */
    public void awardStat(Stat<?> stat, int amount) {
        StatAwardEvent event = NeoForge.EVENT_BUS.post(new StatAwardEvent(this, stat, amount));
        if (!event.isCanceled()) {
            getStats().setValue(stat, getStats().getValue(stat) + event.getValue());
        }
    }

    /** Closes any open menu, then opens the provider's; the menu gets the next container id. */
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        if (containerMenu != inventoryMenu) {
            containerMenu.removed(this);
            containerMenu = inventoryMenu;
        }
    }

    /** Moves the player, changing level when needed; relative flags are not used (absolute only). */
    public void teleportTo(ServerLevel target, double x, double y, double z, Set<?> relatives, float yaw, float pitch,
            boolean setCamera) {
        if (target != level && containerMenu != inventoryMenu) {
            closeContainer();
        }
        level = target;
        setPos(x, y, z);
        setYRot(yaw);
        setXRot(pitch);
    }

    /** One server tick: play time grows, and a menu that is no longer valid closes. */
    public void tick() {
        awardStat(Stats.CUSTOM.get(Stats.PLAY_TIME), 1);
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
        }
    }

    @Override
    public void die(DamageSource source) {
        boolean wasAlive = isAlive();
        super.die(source);
        if (wasAlive && !isAlive()) {
            closeContainer();
            awardStat(Stats.CUSTOM.get(Stats.DEATHS), 1);
        }
    }

    /** Copies what a respawned player keeps: everything when it did not die, else the ender chest only. */
    public void restoreFrom(ServerPlayer original, boolean keepEverything) {
        enderChest = original.enderChest;
        permissionLevel = original.permissionLevel;
        if (keepEverything) {
            getInventory().replaceWith(original.getInventory());
            experienceLevel = original.experienceLevel;
            totalExperience = original.totalExperience;
            experienceProgress = original.experienceProgress;
            level = original.level;
            setPos(original.getX(), original.getY(), original.getZ());
        }
    }
}
