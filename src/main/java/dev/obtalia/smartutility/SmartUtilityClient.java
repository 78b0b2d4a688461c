/*
 * Acts as the client-only companion entry point. It registers the client config and NeoForge's
 * generic configuration screen, connects key-mapping registration to the mod bus and per-tick key
 * polling to the game bus, and then lets each feature add client-side hooks. It works on the
 * registry from SmartUtility.features(), so the client sees the same feature objects the common
 * constructor initialized.
 */
package dev.obtalia.smartutility;

import dev.obtalia.smartutility.client.SmartUtilityKeyMappings;
import dev.obtalia.smartutility.config.SmartUtilityClientConfig;
import dev.obtalia.smartutility.config.SmartUtilityConfigTypes;
import dev.obtalia.smartutility.core.FeatureContext;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = SmartUtility.MOD_ID, dist = Dist.CLIENT)
public final class SmartUtilityClient {

    public SmartUtilityClient(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(SmartUtilityConfigTypes.CLIENT, SmartUtilityClientConfig.SPEC);
        // ConfigurationScreen::new serves as the factory, so the config screen is built from the
        // registered config specs rather than from a custom screen.
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);

        modEventBus.addListener(RegisterKeyMappingsEvent.class, SmartUtilityKeyMappings::register);
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, SmartUtilityKeyMappings::onClientTick);

        SmartUtility.features().initializeAllClient(new FeatureContext(modEventBus, NeoForge.EVENT_BUS, modContainer));
    }
}
