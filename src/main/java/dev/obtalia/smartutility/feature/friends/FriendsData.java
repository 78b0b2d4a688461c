package dev.obtalia.smartutility.feature.friends;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.obtalia.smartutility.SmartUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jspecify.annotations.Nullable;

/**
 * World-level saved data for the friends feature: bidirectionally-stored confirmed
 * friendships plus the two directions of pending (unconfirmed) requests.
 *
 * <p>This data is only ever touched on the server thread (commands run there), so no
 * locking is needed.
 *
 * <p>{@code friends} is stored symmetrically (each confirmed pair is recorded once per
 * side, so lookups by either player are O(n) in that player's own friend count rather than
 * scanning everyone's). {@code outgoing} and {@code incoming} are inverses of each other:
 * whenever an entry is added to or removed from one map, its counterpart in the other map
 * is updated in the same call, so the maps never drift into an inconsistent state.
 */
final class FriendsData extends SavedData {
    /**
     * The on-disk shape of the data, with the same three maps keyed by owner uuid.
     */
    private record Storage(
            Map<UUID, List<FriendEntry>> friends,
            Map<UUID, List<FriendEntry>> outgoing,
            Map<UUID, List<FriendEntry>> incoming
    ) {
    }

    private static final Codec<Map<UUID, List<FriendEntry>>> ENTRY_LISTS_CODEC =
            Codec.unboundedMap(UUIDUtil.CODEC, Codec.list(FriendEntry.CODEC));

    private static final Codec<Storage> STORAGE_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ENTRY_LISTS_CODEC.fieldOf("friends").forGetter(Storage::friends),
            ENTRY_LISTS_CODEC.fieldOf("outgoing").forGetter(Storage::outgoing),
            ENTRY_LISTS_CODEC.fieldOf("incoming").forGetter(Storage::incoming)
    ).apply(instance, Storage::new));

    private static final Codec<FriendsData> DATA_CODEC =
            STORAGE_CODEC.xmap(FriendsData::new, FriendsData::toStorage);

    static final SavedDataType<FriendsData> TYPE = new SavedDataType<>(
            SmartUtility.id("friends"),
            FriendsData::new,
            DATA_CODEC
    );

    private final Map<UUID, List<FriendEntry>> friends;
    private final Map<UUID, List<FriendEntry>> outgoing;
    private final Map<UUID, List<FriendEntry>> incoming;

    /** Outcome of {@link #add}, mirroring the messages {@link FriendsEvents} sends. */
    enum AddResult {SELF, ALREADY_FRIENDS, ALREADY_PENDING, LIMIT_REACHED, REQUEST_SENT, CONFIRMED}

    /** Which of a player's relationships an {@link #remove} hit, if any. */
    enum RemoveResult {NOT_FOUND, FRIEND_REMOVED, REQUEST_CANCELLED, REQUEST_DECLINED}

    /** Carries the uuid of whichever player was actually removed, if anyone was. */
    record Removal(RemoveResult result, @Nullable UUID other) {
    }

    private FriendsData() {
        // Used by the saved-data type when a world has no friends data yet.
        this(new Storage(Map.of(), Map.of(), Map.of()));
    }

    /**
     * Copies into a mutable HashMap and ArrayLists, because every add, remove and rename below
     * mutates these maps and lists in place.
     */
    private FriendsData(Storage storage) {
        this.friends = copy(storage.friends());
        this.outgoing = copy(storage.outgoing());
        this.incoming = copy(storage.incoming());
    }

    private static Map<UUID, List<FriendEntry>> copy(Map<UUID, List<FriendEntry>> source) {
        Map<UUID, List<FriendEntry>> result = new HashMap<>();
        source.forEach((player, list) -> result.put(player, new ArrayList<>(list)));
        return result;
    }

    /**
     * Hands out the live maps for encoding, without copying them.
     */
    private Storage toStorage() {
        return new Storage(this.friends, this.outgoing, this.incoming);
    }

    static FriendsData of(MinecraftServer server) {
        // Loads or creates the single instance kept in the server's data storage, so every call
        // shares the same maps.
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * A read-only view of the live list, so it reflects any later change.
     */
    List<FriendEntry> friends(UUID player) {
        return Collections.unmodifiableList(this.friends.getOrDefault(player, List.of()));
    }

    List<FriendEntry> outgoingRequests(UUID player) {
        return Collections.unmodifiableList(this.outgoing.getOrDefault(player, List.of()));
    }

    List<FriendEntry> incomingRequests(UUID player) {
        return Collections.unmodifiableList(this.incoming.getOrDefault(player, List.of()));
    }

    AddResult add(UUID from, FriendEntry fromEntry, UUID to, FriendEntry toEntry, int maxFriends) {
        if (from.equals(to)) {
            return AddResult.SELF;
        }
        // The check order matters: self first, then existing friendship, then our own pending
        // request. Only after those does a request from the other side count as a confirmation.
        if (contains(this.friends, from, to)) {
            return AddResult.ALREADY_FRIENDS;
        }
        if (contains(this.outgoing, from, to)) {
            return AddResult.ALREADY_PENDING;
        }

        // The friend cap is checked only here, at confirmation. With maxFriends 50 and either side
        // already at 50 friends, the result is LIMIT_REACHED and both pending entries are left in
        // place.
        if (contains(this.outgoing, to, from)) {
            // The other player already requested us instead: this is a confirmation,
            // which only goes through if neither side is at the friend-count limit.
            if (this.friends.getOrDefault(from, List.of()).size() >= maxFriends
                    || this.friends.getOrDefault(to, List.of()).size() >= maxFriends) {
                return AddResult.LIMIT_REACHED;
            }
            // Clears both halves of the pending pair, then records the friendship on both sides.
            // Each side stores the other player's entry.
            remove(this.outgoing, to, from);
            remove(this.incoming, from, to);
            add(this.friends, from, toEntry);
            add(this.friends, to, fromEntry);
            setDirty();
            return AddResult.CONFIRMED;
        }

        // A new request is written to both outgoing and incoming, keeping the two maps inverse.
        add(this.outgoing, from, toEntry);
        add(this.incoming, to, fromEntry);
        setDirty();
        return AddResult.REQUEST_SENT;
    }

    /**
     * Removes whatever relationship {@code player} has with the friend named {@code name}
     * (case-insensitive): a confirmed friendship first, then an outgoing request they sent
     * (cancel it), then an incoming request they received (decline it).
     */
    Removal remove(UUID player, String name) {
        // If a name matches in more than one map, the friendship wins over an outgoing request,
        // and that wins over an incoming one. Within a list, the first case-insensitive match is
        // used.
        UUID friend = find(this.friends, player, name);
        if (friend != null) {
            // Both sides are removed so the symmetric friends map stays symmetric.
            remove(this.friends, player, friend);
            remove(this.friends, friend, player);
            setDirty();
            return new Removal(RemoveResult.FRIEND_REMOVED, friend);
        }

        UUID outgoingTarget = find(this.outgoing, player, name);
        if (outgoingTarget != null) {
            remove(this.outgoing, player, outgoingTarget);
            remove(this.incoming, outgoingTarget, player);
            setDirty();
            return new Removal(RemoveResult.REQUEST_CANCELLED, outgoingTarget);
        }

        UUID incomingSender = find(this.incoming, player, name);
        if (incomingSender != null) {
            remove(this.incoming, player, incomingSender);
            remove(this.outgoing, incomingSender, player);
            setDirty();
            return new Removal(RemoveResult.REQUEST_DECLINED, incomingSender);
        }

        return new Removal(RemoveResult.NOT_FOUND, null);
    }

    /**
     * Updates the cached name on every relationship entry pointing at {@code player},
     * called when that player logs in (see {@link FriendsEvents#onPlayerLoggedIn}).
     */
    void refreshName(UUID player, String name) {
        // The player's own lists show who holds an entry for them. Friends hold them in friends,
        // targets of their outgoing requests hold them in incoming, and senders of incoming
        // requests hold them in outgoing.
        boolean changed = false;
        for (FriendEntry entry : this.friends.getOrDefault(player, List.of())) {
            changed |= rename(this.friends, entry.uuid(), player, name);
        }
        for (FriendEntry entry : this.outgoing.getOrDefault(player, List.of())) {
            changed |= rename(this.incoming, entry.uuid(), player, name);
        }
        for (FriendEntry entry : this.incoming.getOrDefault(player, List.of())) {
            changed |= rename(this.outgoing, entry.uuid(), player, name);
        }
        if (changed) {
            setDirty();
        }
    }

    /**
     * Returns true only if a name actually changed. Only the first entry for the target is
     * rewritten.
     */
    private static boolean rename(Map<UUID, List<FriendEntry>> map, UUID owner, UUID target, String name) {
        List<FriendEntry> list = map.get(owner);
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            FriendEntry entry = list.get(i);
            if (entry.uuid().equals(target) && !entry.name().equals(name)) {
                list.set(i, new FriendEntry(target, name));
                return true;
            }
        }
        return false;
    }

    private static boolean contains(Map<UUID, List<FriendEntry>> map, UUID owner, UUID target) {
        return find(map, owner, target) != null;
    }

    /**
     * Returns the target uuid when the owner's list holds it, otherwise null.
     */
    private static UUID find(Map<UUID, List<FriendEntry>> map, UUID owner, UUID target) {
        for (FriendEntry entry : map.getOrDefault(owner, List.of())) {
            if (entry.uuid().equals(target)) {
                return entry.uuid();
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose stored name matches, ignoring case, or null.
     */
    private static UUID find(Map<UUID, List<FriendEntry>> map, UUID owner, String name) {
        for (FriendEntry entry : map.getOrDefault(owner, List.of())) {
            if (entry.name().equalsIgnoreCase(name)) {
                return entry.uuid();
            }
        }
        return null;
    }

    private static void add(Map<UUID, List<FriendEntry>> map, UUID owner, FriendEntry entry) {
        // Lists are created on first use. There is no duplicate check here, so callers must test
        // contains first.
        map.computeIfAbsent(owner, ignored -> new ArrayList<>()).add(entry);
    }

    /**
     * Removes every entry for the target. An emptied list stays in the map and is saved as an
     * empty list.
     */
    private static void remove(Map<UUID, List<FriendEntry>> map, UUID owner, UUID target) {
        List<FriendEntry> list = map.get(owner);
        if (list == null) {
            return;
        }
        list.removeIf(entry -> entry.uuid().equals(target));
    }
}
