package dev.obtalia.smartutility.feature.coordinateconverter;

import dev.obtalia.smartutility.config.SmartUtilityServerConfig;
import dev.obtalia.smartutility.core.FeatureContext;
import dev.obtalia.smartutility.core.SmartUtilityFeature;

import java.util.List;

/**
 * {@code /nether} and {@code /overworld} coordinate conversion.
 *
 * <p>Both commands only report the coordinates. The coordinates are clickable and copy to the clipboard.
 */
public final class CoordinateConverterFeature implements SmartUtilityFeature {
    /**
     * The events object keeps a back-reference to this feature and reads isEnabled through it on
     * every command run.
     */
    private final CoordinateConverterEvents events = new CoordinateConverterEvents(this);

    @Override
    public String id() {
        return "coordinateConverter";
    }

    @Override
    public boolean isEnabled() {
        // Read on each call, so toggling takes effect at once. The commands stay registered while
        // the feature is off and refuse instead.
        return SmartUtilityServerConfig.isEnabled("coordinateConverter");
    }

    @Override
    public void initialize(FeatureContext context) {
        events.register(context);
    }

    @Override
    public List<String> wikiUsageKeys() {
        return List.of(translationKey("usage.nether"), translationKey("usage.overworld"));
    }
}
