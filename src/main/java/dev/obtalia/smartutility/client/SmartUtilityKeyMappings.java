/*
 * Declares four rebindable keys in one mod category and registers them when the mod bus fires
 * RegisterKeyMappingsEvent. After every client tick, it polls the keys and acts on at most one of
 * them. The wiki and HUD-editor keys open client screens directly. The crafting and ender-chest
 * keys send a payload asking the server to open a container, but only when the server has
 * registered that payload's channel.
 */
package dev.obtalia.smartutility.client;

import dev.obtalia.smartutility.SmartUtility;
import dev.obtalia.smartutility.client.hud.HudEditorScreen;
import dev.obtalia.smartutility.client.wiki.WikiScreen;
import dev.obtalia.smartutility.network.OpenCraftingPayload;
import dev.obtalia.smartutility.network.OpenEnderChestPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Default keys are given as GLFW key codes: K, C, V and H. Players can rebind them under this
 * mod's "general" category.
 */
public final class SmartUtilityKeyMappings {

    /**
     * The category id resolves to smartutility:general through SmartUtility.id.
     */
    private static final KeyMapping.Category CATEGORY =
            new KeyMapping.Category(SmartUtility.id("general"));

    public static final KeyMapping OPEN_WIKI = new KeyMapping(
            "key.smartutility.wiki", 75, CATEGORY);

    public static final KeyMapping OPEN_CRAFTING = new KeyMapping(
            "key.smartutility.crafting", 67, CATEGORY);

    public static final KeyMapping OPEN_ENDER_CHEST = new KeyMapping(
            "key.smartutility.enderChest", 86, CATEGORY);

    public static final KeyMapping MOVE_HUD = new KeyMapping(
            "key.smartutility.moveHud", 72, CATEGORY);

    private SmartUtilityKeyMappings() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(OPEN_WIKI);
        event.register(OPEN_CRAFTING);
        event.register(OPEN_ENDER_CHEST);
        event.register(MOVE_HUD);
    }

    public static void onClientTick(ClientTickEvent.Post event) {
        // Drained every tick so presses made while a screen is open are not replayed later.
        boolean wiki = consumeClicks(OPEN_WIKI);
        boolean crafting = consumeClicks(OPEN_CRAFTING);
        boolean enderChest = consumeClicks(OPEN_ENDER_CHEST);
        boolean moveHud = consumeClicks(MOVE_HUD);

        Minecraft minecraft = Minecraft.getInstance();
        // A null player means no world is loaded. When a screen is open, nothing happens, and
        // because the clicks were already drained above, those presses are discarded rather than
        // kept for later.
        if (minecraft.player == null || minecraft.gui.screen() != null) {
            return;
        }
        // Only one action runs per tick, in the priority order wiki, crafting, ender chest, HUD
        // editor. If two keys were pressed in the same tick, the lower-priority presses are lost.
        if (wiki) {
            minecraft.gui.setScreen(new WikiScreen());
        } else if (crafting) {
            request(OpenCraftingPayload.INSTANCE);
        } else if (enderChest) {
            request(OpenEnderChestPayload.INSTANCE);
        } else if (moveHud) {
            minecraft.gui.setScreen(new HudEditorScreen());
        }
    }

    /**
     * consumeClick returns true once for each buffered press. Looping until it returns false
     * collapses several presses, for example three taps between ticks, into a single true.
     */
    private static boolean consumeClicks(KeyMapping mapping) {
        boolean pressed = false;
        while (mapping.consumeClick()) {
            pressed = true;
        }
        return pressed;
    }

    private static void request(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // Sends nothing when there is no connection or the server has not registered this
        // payload's type, so the key simply does nothing on such servers.
        if (connection != null && connection.hasChannel(payload.type())) {
            ClientPacketDistributor.sendToServer(payload);
        }
    }
}
