package dev.obtalia.smartutility.feature.fastleafdecay;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Decays the leaves a broken log leaves without support as soon as the log is broken, instead of
 * leaving them to vanilla's slow random-tick decay. Each decayed leaf drops its resources and is
 * removed.
 */
public final class FastLeafDecayFeature implements SmartUtilityFeature {
    /**
     * Listeners are registered once in initialize, and isEnabled is checked on every break, so
     * toggling needs no re-registration.
     */
    private final FastLeafDecayEvents events = new FastLeafDecayEvents(this);

    @Override
    public String id() {
        return "fastLeafDecay";
    }

    @Override
    public boolean isEnabled() {
        return SmartUtilityServerConfig.isEnabled("fastLeafDecay");
    }

    @Override
    public void initialize(FeatureContext context) {
        events.register(context.gameEventBus());
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(translationKey("usage.chop"), translationKey("usage.same"));
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        sink.accept("smartutility.config.fastLeafDecay.radius",
                TextUtil.value(Integer.toString(FastLeafDecayConfig.radius())));
        sink.accept("smartutility.config.fastLeafDecay.maxBlocks",
                TextUtil.value(Integer.toString(FastLeafDecayConfig.maxBlocks())));
    }
}
