// Stand-in for Minecraft's LocalPlayer: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** The client's view of its own player: the equipment and position of the server player it plays as. */
public class LocalPlayer {
    private final ClientPacketListener connection;
    private ServerPlayer shown;

    public LocalPlayer(ClientPacketListener connection, ServerPlayer shown) {
        this.connection = connection;
        this.shown = shown;
    }

    /** Follows the server's current player for this client (a respawn replaces it). */
    private ServerPlayer shown() {
        ServerPlayer current = connection.serverPlayer();
        if (current != null) {
            shown = current;
        }
        return shown;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return shown().getItemBySlot(slot);
    }

    public double getX() {
        return shown().getX();
    }

    public double getY() {
        return shown().getY();
    }

    public double getZ() {
        return shown().getZ();
    }
}
