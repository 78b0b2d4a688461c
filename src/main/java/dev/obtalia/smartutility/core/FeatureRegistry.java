/*
 * Collects features by id in registration order, then initializes them once registration ends.
 * initializeAll locks the registry, and any register call after that throws. The client pass walks
 * the same features but neither checks nor sets that lock.
 */
package dev.obtalia.smartutility.core;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class FeatureRegistry {

    /**
     * Insertion-ordered, so both initialization passes run in the order the features were
     * registered.
     */
    private final Map<String, SmartUtilityFeature> features = new LinkedHashMap<>();
    private boolean initialized;

    public void register(SmartUtilityFeature feature) {
        if (initialized) {
            throw new IllegalStateException("Cannot register feature '" + feature.id() + "' after initialization");
        }
        // putIfAbsent leaves the first feature in the map before the duplicate id is rejected.
        SmartUtilityFeature previous = this.features.putIfAbsent(feature.id(), feature);
        if (previous != null) {
            throw new IllegalArgumentException("Duplicate feature id: " + feature.id());
        }
    }

    public Optional<SmartUtilityFeature> find(String id) {
        return Optional.ofNullable(this.features.get(id));
    }

    public Collection<SmartUtilityFeature> all() {
        // Read-only live view over the map, not a copy.
        return Collections.unmodifiableCollection(this.features.values());
    }

    public Collection<String> ids() {
        return Collections.unmodifiableCollection(this.features.keySet());
    }

    public void initializeAll(FeatureContext context) {
        for (SmartUtilityFeature feature : this.features.values()) {
            feature.initialize(context);
        }
        // Set only after every feature has initialized; if one throws, the flag stays false and
        // registration stays open.
        this.initialized = true;
        SmartUtilityLog.info("Initialized {} features", this.features.size());
    }

    public void initializeAllClient(FeatureContext context) {
        for (SmartUtilityFeature feature : this.features.values()) {
            feature.initializeClient(context);
        }
    }
}
