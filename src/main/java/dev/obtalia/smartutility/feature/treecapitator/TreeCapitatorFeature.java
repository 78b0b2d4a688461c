package dev.obtalia.smartutility.feature.treecapitator;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;
import dev.obtalia.smartutility.util.TextUtil;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

/**
 * SmartUtility's tree-felling feature.
 *
 * <p>Breaking any log of a real tree takes the whole tree with it. Trees are recognised by
 * natural leaves being attached somewhere in them, which neatly excludes log cabins and any other
 * build of logs a player placed.
 */
public final class TreeCapitatorFeature implements SmartUtilityFeature {

    /**
     * One listener per feature; it holds the re-entry flag, so it must not be shared between
     * features.
     */
    private final TreeCapitatorEvents events = new TreeCapitatorEvents(this);

    @Override
    public String id() {
        // isEnabled looks this string up, and it also tags debug output, so renaming it changes
        // both.
        return "treeCapitator";
    }

    @Override
    public boolean isEnabled() {
        // Checked on every break, so toggling the feature takes effect without registering the
        // listener again.
        return SmartUtilityServerConfig.isEnabled(id());
    }

    @Override
    public void initialize(FeatureContext context) {
        events.register(context.gameEventBus());
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(
                translationKey("usage.chop"), translationKey("usage.stump"), translationKey("usage.sneak"));
    }

    @Override
    public void collectSettings(BiConsumer<String, Component> sink) {
        // Reports the values in effect, which are the defaults until the server config loads.
        sink.accept(
                "smartutility.config.treeCapitator.maxBlocks",
                TextUtil.value(Integer.toString(TreeCapitatorConfig.maxBlocks())));
        sink.accept(
                "smartutility.config.treeCapitator.requireCorrectTool",
                TextUtil.enabledState(TreeCapitatorConfig.requireCorrectTool()));
        sink.accept(
                "smartutility.config.treeCapitator.requireLeaves",
                TextUtil.enabledState(TreeCapitatorConfig.requireLeaves()));
        sink.accept(
                "smartutility.config.treeCapitator.sneakToBypass",
                TextUtil.enabledState(TreeCapitatorConfig.sneakToBypass()));
    }
}
