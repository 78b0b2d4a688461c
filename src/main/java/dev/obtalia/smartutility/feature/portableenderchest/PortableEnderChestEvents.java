/*
 * Lets a player open their own ender chest without a placed block, either with the /enderchest
 * command or with a client-to-server payload; both paths run the same open method. register must
 * run during setup, because the payload handler goes on the mod bus while the command and logout
 * listeners go on the game bus. open checks its guards in a fixed order and returns a translation
 * key on refusal, or null on success. On success it can also play a sound. The one cooldown
 * instance holds per-player state, and logout clears it by UUID.
 */
package dev.obtalia.smartutility.feature.portableenderchest;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.network.OpenEnderChestPayload;
import dev.obtalia.smartutility.network.SmartUtilityNetwork;
import dev.obtalia.smartutility.util.RequestCooldown;
import dev.obtalia.smartutility.util.SmartUtilityLog;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jspecify.annotations.Nullable;

/**
 * Wires {@link PortableEnderChestFeature} into the NeoForge event bus.
 */
final class PortableEnderChestEvents {
    private final PortableEnderChestFeature feature;
    /**
     * The command and payload paths share this one instance, so both count against the same
     * per-player wait.
     */
    private final RequestCooldown cooldown = new RequestCooldown();

    PortableEnderChestEvents(PortableEnderChestFeature feature) {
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
            .playToServer(OpenEnderChestPayload.TYPE, OpenEnderChestPayload.CODEC, this::onOpenRequest);
    }

    /**
     * Registers the {@code /enderchest} command.
     */
    private void onRegisterCommands(RegisterCommandsEvent commandsEvent) {
        commandsEvent.getDispatcher().register(
            Commands.literal("enderchest")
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
     * Handles an {@link OpenEnderChestPayload} request sent by a client.
     */
    private void onOpenRequest(OpenEnderChestPayload payload, IPayloadContext networkContext) {
        // Contexts without a ServerPlayer are ignored. The refusal key from open is discarded, so
        // a refused client request gets no message and no sound.
        if (networkContext.player() instanceof ServerPlayer player) {
            open(player);
        }
    }

    private int runCommand(CommandSourceStack source) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, such as the server
        // console, so open never runs.
        ServerPlayer player = source.getPlayerOrException();
        String refusal = open(player);

        // Brigadier reads the returned int as a success count: 0 after a refusal, 1 after the
        // chest opened.
        if (refusal != null) {
            source.sendFailure(Component.translatable(refusal));
            return 0;
        }

        return 1;
    }

    /**
     * Opens the ender chest of {@code player} if every guard passes.
     *
     * @return The translation key explaining the refusal, or {@code null} if the chest opened.
     */
    @Nullable
    private String open(ServerPlayer player) {
        if (!this.feature.isEnabled()) {
            return this.feature.translationKey("refused.disabled");
        }

        if (player.isSpectator() || !player.isAlive() || player.isSleeping()) {
            return this.feature.translationKey("refused.unavailable");
        }

        AbstractContainerMenu current = player.containerMenu;

        // containerMenu equals inventoryMenu only when no other menu is open. A request is
        // therefore refused while any other screen, including an earlier ender chest, is showing.
        if (current != player.inventoryMenu) {
            return this.feature.translationKey("refused.unavailable");
        }

        // Checked only when the setting is on. An ender chest in any inventory slot passes, and
        // this check removes nothing.
        if (PortableEnderChestConfig.requireEnderChest()
            && !player.getInventory().contains(stack -> stack.is(Items.ENDER_CHEST))) {
            return this.feature.translationKey("refused.noChest");
        }

        // This check comes last, so a request turned away by an earlier guard never reaches
        // tryAcquire.
        if (!this.cooldown.tryAcquire(player, PortableEnderChestConfig.cooldownTicks())) {
            return this.feature.translationKey("refused.cooldown");
        }

        // threeRows builds 27 slots backed by the player's own ender chest container. That
        // container comes from the player passed to open, not from the factory's owner argument,
        // so these are the same items a placed ender chest shows.
        MenuProvider provider = new SimpleMenuProvider(
            (containerId, playerInventory, owner) ->
                ChestMenu.threeRows(containerId, playerInventory, player.getEnderChestInventory()),
            Component.translatable("container.enderchest")
        );
        player.openMenu(provider);

        // The sound is reached only after openMenu, so refused requests stay silent.
        if (PortableEnderChestConfig.playSound()) {
            // A null player argument sends the sound to every nearby listener, the opener
            // included, at volume 0.5. Pitch is nextFloat() times 0.1 plus 0.9: a draw of 0.4
            // gives 0.94, and the pitch always falls in [0.9, 1.0).
            player.level().playSound(
                null,
                player.blockPosition(),
                SoundEvents.ENDER_CHEST_OPEN,
                SoundSource.BLOCKS,
                0.5F,
                player.level().getRandom().nextFloat() * 0.1F + 0.9F
            );
        }

        SmartUtilityLog.debugFeature("portableEnderChest", "Opened the ender chest of {}", player.getGameProfile().name());
        return null;
    }
}
