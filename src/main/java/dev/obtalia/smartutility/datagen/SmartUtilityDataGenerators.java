/*
 * Hooks data generation onto the mod event bus. On the client gather event it registers three sets
 * of providers: the global loot modifiers, a separately packaged custom-enchantments data pack
 * with its own metadata, and the Better Fishing enchantment files in the main output.
 */
package dev.obtalia.smartutility.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.data.metadata.PackMetadataGenerator;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class SmartUtilityDataGenerators {

    private SmartUtilityDataGenerators() {
    }

    public static void register(IEventBus modEventBus) {
        // Only the client variant of GatherDataEvent is handled, so the providers run only during
        // client data runs.
        modEventBus.addListener(GatherDataEvent.Client.class, SmartUtilityDataGenerators::onGatherData);
    }

    private static void onGatherData(GatherDataEvent.Client event) {
        // createProvider passes the main pack output and the registry lookup to the constructor.
        event.createProvider(SmartUtilityLootModifierProvider::new);

        // The custom enchantments ship as an optional data pack with its own
        // pack metadata.
        PackOutput customEnchants = event.getGenerator().getPackOutput("custom_enchants");
        event.addProvider(PackMetadataGenerator.forFeaturePack(customEnchants,
                Component.literal("Smart Utility: higher maximum enchantment levels")));
        // Both enchantment providers read the vanilla definitions from the server data resource
        // manager.
        event.addProvider(new SmartUtilityEnchantmentProvider(customEnchants,
                event.getResourceManager(PackType.SERVER_DATA)));

        // Better Fishing writes into the main output.
        event.addProvider(new SmartUtilityBetterFishingProvider(event.getGenerator().getPackOutput(),
                event.getResourceManager(PackType.SERVER_DATA)));
    }
}
