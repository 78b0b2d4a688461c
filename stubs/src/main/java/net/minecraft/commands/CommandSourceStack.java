// Stand-in for Minecraft's CommandSourceStack: a plain replacement written from the mod's calls, not the real library.
// A player (or, when player is null, the console) running a command at a permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final @Nullable ServerPlayer player;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, ServerLevel level,
            int permissionLevel, String textName) {
        this.server = server;
        this.player = player;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public @Nullable ServerPlayer getPlayer() {
        return player;
    }

    /**
     * Only a player can be the entity here, whereas Minecraft's source can carry any entity, such
     * as a command block minecart.
     */
    public @Nullable Entity getEntity() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public String getTextName() {
        return textName;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** Sends the message to this source; when broadcast, also to the other admins and the console as "[name: message]". */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        deliver(text);
        if (broadcast) {
            Component notice = Component.translatable("chat.type.admin", textName, text)
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            for (ServerPlayer other : server.getPlayerList().getPlayers()) {
                if (other != player && other.createCommandSourceStack().hasPermission(Commands.LEVEL_ADMINS)) {
                    other.sendSystemMessage(notice);
                }
            }
            if (player != null) {
                server.sendSystemMessage(notice);
            }
        }
    }

    public void sendFailure(Component message) {
        deliver(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    private void deliver(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            server.sendSystemMessage(message);
        }
    }
}
