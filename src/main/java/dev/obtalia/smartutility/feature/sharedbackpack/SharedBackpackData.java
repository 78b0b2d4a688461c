/*
 * Keeps one world's backpack groups keyed by group id in insertion order and saves them as a list
 * through the group codec. Every group that enters the map, whether loaded or newly created, goes
 * through adopt. That wires the group's dirty callback to setDirty, so any change to membership or
 * contents marks this data for saving. of(server) fetches this data from the server's data
 * storage, creating an empty one on first use. All lookups scan every group.
 */
package dev.obtalia.smartutility.feature.sharedbackpack;

import com.mojang.serialization.Codec;

import dev.obtalia.smartutility.SmartUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * The registry of backpack groups for one world, stored as a single
 * {@link SavedDataType} entry.
 */
final class SharedBackpackData extends SavedData {

    /**
     * Decoding builds the data through the list constructor, so loaded groups get adopted and
     * their callbacks wired.
     */
    private static final Codec<SharedBackpackData> CODEC =
            BackpackGroup.CODEC.listOf().xmap(SharedBackpackData::new, SharedBackpackData::groupList);

    /**
     * The no-argument factory supplies an empty registry when the world has no saved entry yet.
     */
    static final SavedDataType<SharedBackpackData> TYPE =
            new SavedDataType<>(SmartUtility.id("shared_backpack"), SharedBackpackData::new, CODEC);

    /**
     * Insertion order sets the order of lists returned here and which group findByName picks when
     * several match. A duplicate id overwrites the earlier group.
     */
    private final Map<UUID, BackpackGroup> groups = new LinkedHashMap<>();

    private SharedBackpackData() {
        this(List.of());
    }

    private SharedBackpackData(List<BackpackGroup> loaded) {
        for (BackpackGroup group : loaded) {
            adopt(group);
        }
    }

    private void adopt(BackpackGroup group) {
        // A group's default callback does nothing, so without this line its changes would never
        // mark the data dirty and would not be saved.
        group.setDirtyCallback(this::setDirty);
        this.groups.put(group.id(), group);
    }

    private List<BackpackGroup> groupList() {
        return new ArrayList<>(this.groups.values());
    }

    static SharedBackpackData of(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    /** Case-insensitive lookup by group name. */
    Optional<BackpackGroup> findByName(String name) {
        // Returns the first match in insertion order. For example, "Loot" and "LOOT" are treated
        // as the same name.
        for (BackpackGroup group : this.groups.values()) {
            if (group.name().equalsIgnoreCase(name)) {
                return Optional.of(group);
            }
        }
        return Optional.empty();
    }

    /** Groups {@code uuid} is a member of, owned or not. */
    List<BackpackGroup> groupsOf(UUID uuid) {
        List<BackpackGroup> out = new ArrayList<>();
        for (BackpackGroup group : this.groups.values()) {
            // The owner counts as a member, because BackpackGroup.create puts the owner in the
            // member set.
            if (group.isMember(uuid)) {
                out.add(group);
            }
        }
        return Collections.unmodifiableList(out);
    }

    /** Groups {@code uuid} has a pending invite to. */
    List<BackpackGroup> invitesOf(UUID uuid) {
        List<BackpackGroup> out = new ArrayList<>();
        for (BackpackGroup group : this.groups.values()) {
            if (group.isInvited(uuid)) {
                out.add(group);
            }
        }
        return Collections.unmodifiableList(out);
    }

    /** How many groups {@code uuid} owns. */
    int ownedCount(UUID uuid) {
        int count = 0;
        for (BackpackGroup group : this.groups.values()) {
            if (group.isOwner(uuid)) {
                count++;
            }
        }
        return count;
    }

    BackpackGroup create(String name, UUID ownerId, String ownerName, int size) {
        BackpackGroup group = BackpackGroup.create(UUID.randomUUID(), name, ownerId, ownerName, size);
        adopt(group);
        // An explicit setDirty is needed here because building a group does not run its callback.
        setDirty();
        return group;
    }

    /**
     * Drop a group outright from the registry.
     */
    boolean disband(UUID groupId) {
        // Removal alone discards the group's stored items. Calling dissolve on the group
        // beforehand returns them. An unknown id returns false and leaves the data unchanged.
        boolean removed = this.groups.remove(groupId) != null;
        if (removed) {
            setDirty();
        }
        return removed;
    }
}
