package dev.obtalia.smartutility.feature.homes;

import com.mojang.serialization.Codec;

import dev.obtalia.smartutility.SmartUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Server-wide saved data holding every player's named homes, persisted in the
 * world so homes survive restarts. Reached through {@link #of(MinecraftServer)}.
 *
 * <p>A {@code Map<playerId, List<Home>>} stored via {@link SavedDataType} with a
 * {@link Codec}. Any change marks the data dirty so the world flushes it to disk.
 */
final class HomesData extends SavedData {

    /** Codec for the whole map: player UUID to that player's homes. */
    private static final Codec<HomesData> CODEC = Codec.unboundedMap(UUIDUtil.CODEC, Home.CODEC.listOf())
            .xmap(HomesData::new, data -> data.homes);

    /** The registered type, identified by the mod's {@code homes} id. */
    static final SavedDataType<HomesData> TYPE = new SavedDataType<>(
            SmartUtility.id("homes"), HomesData::new, CODEC);

    /** Homes per player, in the order they were created. */
    private final Map<UUID, List<Home>> homes;

    /** A fresh, empty instance, as created for a brand-new world. */
    private HomesData() {
        // Starts from an empty map; the other constructor still builds a mutable HashMap from it.
        this(Map.<UUID, List<Home>>of());
    }

    /** Builds from the decoded map, copying each list so this instance owns it outright. */
    private HomesData(Map<UUID, List<Home>> loaded) {
        this.homes = new HashMap<>();
        // set and remove change these lists in place, so each one is copied into an ArrayList
        // instead of being kept as decoded.
        loaded.forEach((player, list) -> this.homes.put(player, new ArrayList<>(list)));
    }

    /** Fetches (creating if needed) the homes data for the world this server runs. */
    static HomesData of(MinecraftServer server) {
        // Returns the instance stored for this world, building an empty one on first use, so later
        // changes land in the data that gets saved.
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    /** Returns an immutable view of one player's homes; empty if they have none. */
    List<Home> homes(UUID player) {
        // A read-only view over the live list, so later changes show through and callers cannot
        // edit it without going through set or remove.
        return Collections.unmodifiableList(homes.getOrDefault(player, List.of()));
    }

    /** Looks up a single home by exact name, if it exists for this player. */
    Optional<Home> find(UUID player, String name) {
        return homes.getOrDefault(player, List.of()).stream()
                .filter(home -> home.name().equals(name))
                .findFirst();
    }

    /**
     * Sets a home. Replacing an existing name always succeeds and does not count
     * against the limit; creating a new name fails once {@code maxHomes} is
     * reached.
     *
     * @return {@code true} if the home was saved, {@code false} if the limit was hit
     */
    boolean set(UUID player, Home home, int maxHomes) {
        List<Home> list = homes.computeIfAbsent(player, ignored -> new ArrayList<>());

        int existing = indexOf(list, home.name());
        if (existing >= 0) {
            list.set(existing, home);
        } else {
            // Only new names count. With a limit of 5 and five homes, resetting an existing name
            // succeeds but a sixth name is refused. Lowering the limit never deletes homes already
            // saved.
            if (list.size() >= maxHomes) {
                return false;
            }
            list.add(home);
        }
        // Marked dirty only after a real change, so a refused set leaves nothing to save.
        setDirty();
        return true;
    }

    /**
     * Deletes a home. Returns whether one was actually removed, so the caller can
     * report an unknown name.
     */
    boolean remove(UUID player, String name) {
        List<Home> list = homes.get(player);
        if (list == null) {
            return false;
        }
        int index = indexOf(list, name);
        if (index < 0) {
            return false;
        }
        // Removing by index keeps the remaining homes in their creation order.
        list.remove(index);
        setDirty();
        return true;
    }

    /** Index of the home with this exact name, or {@code -1}. */
    private static int indexOf(List<Home> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            // Case-sensitive exact match, so "Home" and "home" are separate homes.
            if (list.get(i).name().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
