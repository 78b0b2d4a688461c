/*
 * Serves as the mod's common entry point. When the class loads, a static initializer fills one
 * shared FeatureRegistry with feature instances, so the registry is populated before the
 * constructor runs. The constructor registers the common and server config specs and gives every
 * feature a FeatureContext that holds the mod bus, the game bus and the container. It then
 * registers data generators and attaches command registration and a server-start status log to the
 * game bus. Commands get the same registry object, and the client entry point reaches it through
 * features(), so both work with the same feature instances.
 */
package dev.obtalia.smartutility;

import dev.obtalia.smartutility.command.SmartUtilityCommands;
import dev.obtalia.smartutility.config.SmartUtilityCommonConfig;
import dev.obtalia.smartutility.config.SmartUtilityConfigTypes;
import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.FeatureRegistry;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.datagen.SmartUtilityDataGenerators;
import dev.obtalia.smartutility.feature.armordurabilityhud.ArmorDurabilityHudFeature;
import dev.obtalia.smartutility.feature.auraeffects.AuraEffectsFeature;
import dev.obtalia.smartutility.feature.autoreplant.AutoReplantFeature;
import dev.obtalia.smartutility.feature.back.BackFeature;
import dev.obtalia.smartutility.feature.betterfishing.BetterFishingFeature;
import dev.obtalia.smartutility.feature.cobblestonegenerator.CobblestoneGeneratorFeature;
import dev.obtalia.smartutility.feature.coordinateconverter.CoordinateConverterFeature;
import dev.obtalia.smartutility.feature.customenchants.CustomEnchantsFeature;
import dev.obtalia.smartutility.feature.deathcoordinates.DeathCoordinatesFeature;
import dev.obtalia.smartutility.feature.fastleafdecay.FastLeafDecayFeature;
import dev.obtalia.smartutility.feature.friends.FriendsFeature;
import dev.obtalia.smartutility.feature.homes.HomesFeature;
import dev.obtalia.smartutility.feature.keepinventory.KeepInventoryFeature;
import dev.obtalia.smartutility.feature.keepxp.KeepXpFeature;
import dev.obtalia.smartutility.feature.mobheads.MobHeadsFeature;
import dev.obtalia.smartutility.feature.portablecrafting.PortableCraftingFeature;
import dev.obtalia.smartutility.feature.portableenderchest.PortableEnderChestFeature;
import dev.obtalia.smartutility.feature.sharedbackpack.SharedBackpackFeature;
import dev.obtalia.smartutility.feature.sharedstatistics.SharedStatisticsFeature;
import dev.obtalia.smartutility.feature.treecapitator.TreeCapitatorFeature;
import dev.obtalia.smartutility.feature.veinminer.VeinMinerFeature;
import dev.obtalia.smartutility.feature.xpmultiplier.XpMultiplierFeature;
import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.stream.Collectors;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

@Mod(SmartUtility.MOD_ID)
public final class SmartUtility {

    public static final String MOD_ID = "smartutility";

    /**
     * Created once per class load and shared by the common constructor, the command listener and
     * the client entry point.
     */
    private static final FeatureRegistry FEATURES = new FeatureRegistry();

    static {
        // Runs during class initialization, so FEATURES is already filled before the constructor
        // or any static call such as features() can observe it.
        registerFeatures(FEATURES);
    }

    public SmartUtility(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(SmartUtilityConfigTypes.COMMON, SmartUtilityCommonConfig.SPEC);
        modContainer.registerConfig(SmartUtilityConfigTypes.SERVER, SmartUtilityServerConfig.SPEC);

        // All features receive the same context here, during mod construction, which is when
        // mod-bus listeners can still be attached.
        FEATURES.initializeAll(new FeatureContext(modEventBus, NeoForge.EVENT_BUS, modContainer));
        SmartUtilityDataGenerators.register(modEventBus);

        // The lambda captures the shared registry, so each time commands are registered they see
        // every feature added in registerFeatures.
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class,
                event -> SmartUtilityCommands.register(event, FEATURES));

        NeoForge.EVENT_BUS.addListener(ServerStartedEvent.class, SmartUtility::onServerStarted);
    }

    /**
     * Called only from the static block, so each feature below is constructed exactly once per
     * class load.
     */
    private static void registerFeatures(FeatureRegistry registry) {
        registry.register(new DeathCoordinatesFeature());
        registry.register(new CobblestoneGeneratorFeature());
        registry.register(new AutoReplantFeature());
        registry.register(new KeepInventoryFeature());
        registry.register(new KeepXpFeature());
        registry.register(new XpMultiplierFeature());
        registry.register(new MobHeadsFeature());
        registry.register(new FastLeafDecayFeature());
        registry.register(new VeinMinerFeature());
        registry.register(new TreeCapitatorFeature());
        registry.register(new PortableCraftingFeature());
        registry.register(new PortableEnderChestFeature());
        registry.register(new ArmorDurabilityHudFeature());
        registry.register(new SharedStatisticsFeature());
        registry.register(new CustomEnchantsFeature());
        registry.register(new HomesFeature());
        registry.register(new FriendsFeature());
        registry.register(new SharedBackpackFeature());
        registry.register(new CoordinateConverterFeature());
        registry.register(new BetterFishingFeature());
        registry.register(new AuraEffectsFeature());
        registry.register(new BackFeature());
    }

    public static FeatureRegistry features() {
        return FEATURES;
    }

    /**
     * Builds an identifier in this mod's namespace; for example, id("general") yields
     * smartutility:general, which is the key-mapping category.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Reads isEnabled on each feature at the moment the server has started and joins the ids with
     * ", ". If no feature is enabled, the joined string is empty and "none" is logged instead.
     * Nothing is logged when the common config flag is off.
     */
    private static void onServerStarted(ServerStartedEvent event) {
        if (!SmartUtilityCommonConfig.logFeatureStatusOnStart()) {
            return;
        }
        String enabled = FEATURES.all().stream()
                .filter(SmartUtilityFeature::isEnabled)
                .map(SmartUtilityFeature::id)
                .collect(Collectors.joining(", "));
        SmartUtilityLog.info("Active features: {}", enabled.isEmpty() ? "none" : enabled);
    }
}
