/*
 * Contributes a server data pack, read from a folder inside the mod jar, to the pack repository;
 * through it the raised enchantment caps and the added enchantments reach the game. The listener
 * sits on the mod event bus and acts only for server data. The feature toggle is read when the
 * repository source runs, not when it is added. When the pack cannot be created, a warning is
 * logged and nothing is offered.
 */
package dev.obtalia.smartutility.feature.customenchants;

import dev.obtalia.smartutility.SmartUtility;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.resource.JarContentsPackResources;
import net.neoforged.neoforgespi.language.IModInfo;

/**
 * Offers the data pack with the enchantment definitions, shipped inside the mod jar, while the feature is on.
 */
final class CustomEnchantsEvents {
    private final CustomEnchantsFeature feature;

    CustomEnchantsEvents(CustomEnchantsFeature feature) {
        this.feature = feature;
    }

    void register(FeatureContext context) {
        // Resolved once here and captured by the listener, which needs the jar contents whenever
        // it runs.
        IModInfo modInfo = context.modContainer().getModInfo();
        context.modEventBus().addListener(AddPackFindersEvent.class, event -> onAddPackFinders(event, modInfo));
    }

    private void onAddPackFinders(AddPackFindersEvent event, IModInfo modInfo) {
        // The event also fires for client resources, and this pack carries only server data.
        if (event.getPackType() != PackType.SERVER_DATA) {
            return;
        }

        event.addRepositorySource(consumer -> {
            if (!feature.isEnabled()) {
                SmartUtilityLog.debugFeature("customEnchants", "Pack withheld, the feature is off");
                return;
            }

            Pack pack = create(modInfo);
            /*
             * Without the resource the vanilla maximums stand, so this is a warning rather than an error.
             */
            if (pack == null) {
                SmartUtilityLog.warn("Custom Enchants: the '{}' datapack is missing from the jar, the vanilla maximum levels stay in force",
                        CustomEnchantTable.PACK_PATH);
                return;
            }

            consumer.accept(pack);
            SmartUtilityLog.debugFeature("customEnchants", "Offered the '{}' datapack", CustomEnchantTable.PACK_PATH);
        });
    }

    private static Pack create(IModInfo modInfo) {
        // The id is mod/ followed by the Identifier built from the pack path, and the title is a
        // translatable name.
        PackLocationInfo location = new PackLocationInfo(
                "mod/" + SmartUtility.id(CustomEnchantTable.PACK_PATH),
                Component.translatable("smartutility.pack.customEnchants"),
                PackSource.BUILT_IN,
                Optional.empty());

        // Returns null when the pack metadata cannot be read from the jar folder. The selection
        // config marks the pack required, places it at the top so its enchantment files take
        // precedence over vanilla's, and leaves its position unfixed.
        return Pack.readMetaAndCreate(
                location,
                new JarContentsPackResources.JarContentsResourcesSupplier(modInfo.getOwningFile().getFile().getContents(), CustomEnchantTable.PACK_PATH),
                PackType.SERVER_DATA,
                new PackSelectionConfig(true, Pack.Position.TOP, false));
    }
}
