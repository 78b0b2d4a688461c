package dev.obtalia.smartutility.feature.friends;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;

/**
 * One entry in a friend/request list: a player's uuid plus their name.
 *
 * <p>The name is stored alongside the uuid because the list command needs it to display
 * an offline player (no {@code GameProfile} available without a server lookup), and
 * tab-completion needs it for suggestions. This is a convenience snapshot, not a source
 * of truth: it is refreshed each time the named player logs in (see
 * {@link FriendsData#refreshName}), so a friend's name may be a little stale if they have
 * since changed it but not yet logged back in.
 */
record FriendEntry(UUID uuid, String name) {
    /**
     * The field keys "uuid" and "name" are what the saved friends data is written under, so
     * renaming either stops existing worlds from loading their lists. Both fields are required, so
     * an entry missing one fails to decode.
     */
    static final Codec<FriendEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("uuid").forGetter(FriendEntry::uuid),
            Codec.STRING.fieldOf("name").forGetter(FriendEntry::name)
    ).apply(instance, FriendEntry::new));
}
