// Stand-in for Minecraft's Minecraft: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.GuiLayerManager;
import net.neoforged.neoforge.common.NeoForge;
import org.jspecify.annotations.Nullable;

/**
 * The client: no window or renderer. It joins a server in the same process as one of its players, ticks,
 * and "renders" a frame by recording the draw calls of the HUD layers and the open screen.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public final Font font = new Font();
    public @Nullable LocalPlayer player;
    /** Filled by RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Set<KeyMapping.Category> keyCategories = new LinkedHashSet<>();
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private @Nullable ClientPacketListener connection;
    private int guiWidth = 427;
    private int guiHeight = 240;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public @Nullable ClientPacketListener getConnection() {
        return connection;
    }

    /** Host: joins {@code server} as {@code serverPlayer}; any open screen closes. */
    public void connect(MinecraftServer server, ServerPlayer serverPlayer) {
        connection = new ClientPacketListener(server, serverPlayer.getUUID());
        player = new LocalPlayer(connection, serverPlayer);
        gui.setScreen(null);
    }

    /** Host: one client tick; a client whose player logged out is disconnected first. */
    public void tick() {
        if (connection != null && connection.serverPlayer() == null) {
            connection = null;
            player = null;
            gui.setScreen(null);
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Host: the key with this GLFW key code goes down; each mapping bound to it gets a press. */
    public void keyPress(int key) {
        keyMappings.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::press);
    }

    /** Host: one frame at this GUI size; a size change re-initializes the open screen. */
    public GuiGraphicsExtractor render(int width, int height) {
        if (width != guiWidth || height != guiHeight) {
            guiWidth = width;
            guiHeight = height;
            if (gui.screen != null) {
                gui.screen.init(width, height);
            }
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(width, height);
        if (player != null && !gui.hud.isHidden()) {
            gui.layers.render(graphics, deltaTracker);
        }
        if (gui.screen != null) {
            gui.screen.extractRenderState(graphics, 0, 0, 0f);
        }
        return graphics;
    }

    /** The in-game interface: the HUD layers and the open screen. */
    public final class Gui {
        public final Hud hud = new Hud();
        public final GuiLayerManager layers = new GuiLayerManager();
        private @Nullable Screen screen;

        public @Nullable Screen screen() {
            return screen;
        }

        public void setScreen(@Nullable Screen screen) {
            this.screen = screen;
            if (screen != null) {
                screen.init(guiWidth, guiHeight);
            }
        }
    }

    /** The HUD's hidden switch (F1). */
    public static final class Hud {
        private boolean hidden;

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }
    }
}
