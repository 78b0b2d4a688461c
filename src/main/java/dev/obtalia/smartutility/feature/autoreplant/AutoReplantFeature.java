/*
 * Plugs the auto-replant feature into the feature framework: its enable state comes from the
 * server config under the id autoReplant, initialize passes only the game event bus to
 * AutoReplantEvents, whose drop listener does the replanting, and collectSettings reports each of
 * the five toggles through TextUtil.enabledState.
 */
package dev.obtalia.smartutility.feature.autoreplant;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * Replants fully grown crops, nether wart and cocoa pods when they are harvested.
 */
public final class AutoReplantFeature implements SmartUtilityFeature {
    /**
     * Holds this feature so the drop handler can skip all work while the feature is disabled.
     */
    private final AutoReplantEvents events = new AutoReplantEvents(this);

    @Override
    public String id() {
        return "autoReplant";
    }

    @Override
    public boolean isEnabled() {
        return SmartUtilityServerConfig.isEnabled(id());
    }

    @Override
    public void initialize(FeatureContext context) {
        // The listener registers at lowest priority, so it runs after other drop handlers have
        // changed the drop list it takes the seed from.
        events.register(context.gameEventBus());
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(translationKey("usage.harvest"), translationKey("usage.seed"), translationKey("usage.sneak"));
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        sink.accept("smartutility.config.autoReplant.requirePlayer", TextUtil.enabledState(AutoReplantConfig.requirePlayer()));
        sink.accept("smartutility.config.autoReplant.consumeSeed", TextUtil.enabledState(AutoReplantConfig.consumeSeed()));
        sink.accept("smartutility.config.autoReplant.sneakToBypass", TextUtil.enabledState(AutoReplantConfig.sneakToBypass()));
        sink.accept("smartutility.config.autoReplant.replantNetherWart", TextUtil.enabledState(AutoReplantConfig.replantNetherWart()));
        sink.accept("smartutility.config.autoReplant.replantCocoa", TextUtil.enabledState(AutoReplantConfig.replantCocoa()));
    }
}
