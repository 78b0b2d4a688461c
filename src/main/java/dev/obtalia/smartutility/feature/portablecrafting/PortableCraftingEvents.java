/*
 * Lets a player open a crafting grid without a block, either with the /crafting command or with a
 * client-to-server payload; both paths run the same open method. register must run during setup,
 * because the payload handler goes on the mod bus while the command and logout listeners go on the
 * game bus. open checks its guards in a fixed order and returns a translation key on refusal, or
 * null on success. The command path shows that key to the player, and the payload path drops it.
 * The one cooldown instance holds per-player state, and logout clears it by UUID.
 */
package dev.obtalia.smartutility.feature.portablecrafting;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.network.OpenCraftingPayload;
import dev.obtalia.smartutility.network.SmartUtilityNetwork;
import dev.obtalia.smartutility.util.RequestCooldown;
import dev.obtalia.smartutility.util.SmartUtilityLog;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jspecify.annotations.Nullable;

/**
 * Wires {@link PortableCraftingFeature} into the NeoForge event bus.
 */
final class PortableCraftingEvents {
    private final PortableCraftingFeature feature;
    /**
     * The command and payload paths share this one instance, so both count against the same
     * per-player wait.
     */
    private final RequestCooldown cooldown = new RequestCooldown();

    PortableCraftingEvents(PortableCraftingFeature feature) {
        this.feature = feature;
    }

    /**
     * Registers every event handler this component needs.
     */
    void register(FeatureContext context) {
        IEventBus modBus = context.modEventBus();
        IEventBus bus = context.gameEventBus();

        modBus.addListener(RegisterPayloadHandlersEvent.class, this::onRegisterPayloads);
        bus.addListener(RegisterCommandsEvent.class, this::onRegisterCommands);
        bus.addListener(PlayerEvent.PlayerLoggedOutEvent.class, this::onLoggedOut);
    }

    /**
     * Registers this feature's payloads.
     */
    private void onRegisterPayloads(RegisterPayloadHandlersEvent payloadEvent) {
        SmartUtilityNetwork.registrar(payloadEvent)
            .playToServer(OpenCraftingPayload.TYPE, OpenCraftingPayload.CODEC, this::onOpenRequest);
    }

    /**
     * Registers the {@code /crafting} command.
     */
    private void onRegisterCommands(RegisterCommandsEvent commandsEvent) {
        commandsEvent.getDispatcher().register(
            Commands.literal("crafting")
                .requires(Commands.hasPermission(Commands.LEVEL_ALL))
                .executes(context -> runCommand(context.getSource()))
        );
    }

    /**
     * Drops a departed player's rate-limit timestamp.
     */
    private void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent loggedOutEvent) {
        this.cooldown.forget(loggedOutEvent.getEntity().getUUID());
    }

    /**
     * Handles an {@link OpenCraftingPayload} request sent by a client.
     */
    private void onOpenRequest(OpenCraftingPayload payload, IPayloadContext networkContext) {
        // Contexts without a ServerPlayer are ignored. The refusal key from open is discarded, so
        // a refused client request gets no message.
        if (networkContext.player() instanceof ServerPlayer player) {
            open(player);
        }
    }

    private int runCommand(CommandSourceStack source) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, such as the server
        // console, so open never runs.
        ServerPlayer player = source.getPlayerOrException();
        String refusal = open(player);

        // Brigadier reads the returned int as a success count: 0 after a refusal, 1 after the grid
        // opened.
        if (refusal != null) {
            source.sendFailure(Component.translatable(refusal));
            return 0;
        }

        return 1;
    }

    /**
     * Opens a portable grid on {@code player} if every guard passes.
     *
     * @return The translation key explaining the refusal, or {@code null} if the grid opened.
     */
    @Nullable
    private String open(ServerPlayer player) {
        if (!this.feature.isEnabled()) {
            return this.feature.translationKey("refused.disabled");
        }

        // Spectators, dead players and sleeping players get the same key as a player who already
        // has a screen open.
        if (player.isSpectator() || !player.isAlive() || player.isSleeping()) {
            return this.feature.translationKey("refused.unavailable");
        }

        AbstractContainerMenu current = player.containerMenu;

        // containerMenu equals inventoryMenu only when no other menu is open. A request is
        // therefore refused while a chest, or a grid from an earlier request, is showing.
        if (current != player.inventoryMenu) {
            return this.feature.translationKey("refused.unavailable");
        }

        // Checked only when the setting is on. A crafting table in any inventory slot passes, and
        // this check removes nothing.
        if (PortableCraftingConfig.requireCraftingTable()
            && !player.getInventory().contains(stack -> stack.is(Items.CRAFTING_TABLE))) {
            return this.feature.translationKey("refused.noTable");
        }

        // This check comes last, so a request turned away by an earlier guard never reaches
        // tryAcquire. The tick count is read from config on each call.
        if (!this.cooldown.tryAcquire(player, PortableCraftingConfig.cooldownTicks())) {
            return this.feature.translationKey("refused.cooldown");
        }

        // The menu is built only from the container id and the player inventory, with no block
        // position, under the vanilla crafting title.
        MenuProvider provider = new SimpleMenuProvider(
            (containerId, playerInventory, owner) -> new PortableCraftingMenu(containerId, playerInventory),
            Component.translatable("container.crafting")
        );
        player.openMenu(provider);
        SmartUtilityLog.debugFeature("portableCrafting", "Opened a crafting grid for {}", player.getGameProfile().name());
        return null;
    }
}
