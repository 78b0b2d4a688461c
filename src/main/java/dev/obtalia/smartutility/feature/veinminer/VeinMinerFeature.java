package dev.obtalia.smartutility.feature.veinminer;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * SmartUtility's vein-miner feature.
 *
 * <p>Breaking one ore mines the whole connected vein, so a diamond seam takes one click to clear.
 * Sneaking breaks only the single block, which is this mod's general way of saying "do the plain
 * vanilla thing" for every feature.
 */
public final class VeinMinerFeature implements SmartUtilityFeature {

    /**
     * One listener per feature; it holds the mining flag, so it must not be shared between
     * features.
     */
    private final VeinMinerEvents events = new VeinMinerEvents(this);

    @Override
    public String id() {
        // isEnabled looks this string up, and it also tags debug output, so renaming it changes
        // both.
        return "veinMiner";
    }

    @Override
    public boolean isEnabled() {
        // Checked on every break, so toggling takes effect without registering the listener again.
        return SmartUtilityServerConfig.isEnabled(id());
    }

    @Override
    public void initialize(FeatureContext context) {
        events.register(context.gameEventBus());
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(
                translationKey("usage.mine"), translationKey("usage.tool"), translationKey("usage.sneak"));
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        // Reports the values in effect, which are the defaults until the server config loads.
        sink.accept(
                "smartutility.config.veinMiner.maxBlocks",
                TextUtil.value(Integer.toString(VeinMinerConfig.maxBlocks())));
        sink.accept(
                "smartutility.config.veinMiner.requireCorrectTool",
                TextUtil.enabledState(VeinMinerConfig.requireCorrectTool()));
        sink.accept(
                "smartutility.config.veinMiner.sneakToBypass",
                TextUtil.enabledState(VeinMinerConfig.sneakToBypass()));
    }
}
