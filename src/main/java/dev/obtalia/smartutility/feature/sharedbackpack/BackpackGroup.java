package dev.obtalia.smartutility.feature.sharedbackpack;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.core.UUIDUtil;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * One player-named backpack group: an owner, a live set of members, a pending
 * invite list, and the group's stored contents.
 *
 * <p>Membership is the single access check. Contents are persisted inline as a
 * list of slot-tagged stacks, and {@link #setChanged} asks the owning
 * {@link SharedBackpackData} to persist.
 */
final class BackpackGroup implements Container {

    /** A group member: the UUID the access check keys on, and a cached name. */
    private record MemberRef(UUID uuid, String name) {
        static final Codec<MemberRef> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                UUIDUtil.CODEC.fieldOf("uuid").forGetter(MemberRef::uuid),
                Codec.STRING.fieldOf("name").forGetter(MemberRef::name)).apply(instance, MemberRef::new));
    }

    /** One stored stack, tagged with its slot index so the list stays sparse. */
    private record SlotItem(int slot, ItemStack stack) {
        static final Codec<SlotItem> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("slot").forGetter(SlotItem::slot),
                ItemStack.CODEC.fieldOf("item").forGetter(SlotItem::stack)).apply(instance, SlotItem::new));
    }

    /**
     * Members and invites are copied into lists when saved. On load, the saved member list is
     * passed as-is to the seven-argument constructor, so the owner is not re-added.
     */
    static final Codec<BackpackGroup> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("id").forGetter(BackpackGroup::id),
            Codec.STRING.fieldOf("name").forGetter(BackpackGroup::name),
            MemberRef.CODEC.fieldOf("owner").forGetter(g -> g.owner),
            MemberRef.CODEC.listOf().fieldOf("members").forGetter(g -> List.copyOf(g.members)),
            MemberRef.CODEC.listOf().fieldOf("invited").forGetter(g -> List.copyOf(g.invited)),
            // The grid size the group's container was created with, so a group keeps
            // it across a restart and across the size setting changing.
            Codec.INT.fieldOf("size").forGetter(Container::getContainerSize),
            SlotItem.CODEC.listOf().fieldOf("items").forGetter(BackpackGroup::savedItems)
    ).apply(instance, (id, name, owner, members, invited, size, items) ->
            new BackpackGroup(id, name, owner, members, invited, size, items)));

    private final UUID id;
    private final String name;
    private final MemberRef owner;
    /** Iteration order is insertion order, which the member list reports back in. */
    private final Set<MemberRef> members = new LinkedHashSet<>();
    private final Set<MemberRef> invited = new LinkedHashSet<>();
    private final NonNullList<ItemStack> items;

    /**
     * No-op until SharedBackpackData adopts the group, so changes made before that mark nothing
     * dirty.
     */
    private Runnable dirtyCallback = () -> {
    };

    /** Fresh group: the owner is its only member. */
    static BackpackGroup create(UUID id, String name, UUID ownerId, String ownerName, int size) {
        // Starts with no invites and no saved items. The six-argument constructor makes the owner
        // the only member.
        return new BackpackGroup(id, name, new MemberRef(ownerId, ownerName), List.of(), size, List.of());
    }

    /** Group whose only member is the owner. */
    private BackpackGroup(UUID id, String name, MemberRef owner, List<MemberRef> invited, int size,
            List<SlotItem> savedItems) {
        this(id, name, owner, List.of(owner), invited, size, savedItems);
    }

    /** Rehydrate; saved stacks with an out-of-range slot are dropped. */
    private BackpackGroup(UUID id, String name, MemberRef owner, List<MemberRef> members,
            List<MemberRef> invited, int size, List<SlotItem> savedItems) {
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.members.addAll(members);
        this.invited.addAll(invited);
        // Slot count is fixed here. With a size of 27, a saved stack tagged slot 30 or slot -1 is
        // skipped below.
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
        for (SlotItem entry : savedItems) {
            if (entry.slot >= 0 && entry.slot < size) {
                this.items.set(entry.slot, entry.stack);
            }
        }
    }

    void setDirtyCallback(Runnable callback) {
        this.dirtyCallback = callback;
    }

    UUID id() {
        return id;
    }

    String name() {
        return name;
    }

    UUID ownerId() {
        return owner.uuid();
    }

    String ownerName() {
        return owner.name();
    }

    boolean isOwner(UUID uuid) {
        return owner.uuid().equals(uuid);
    }

    boolean isMember(UUID uuid) {
        return contains(members, uuid);
    }

    boolean isInvited(UUID uuid) {
        return contains(invited, uuid);
    }

    int memberCount() {
        return members.size();
    }

    List<String> memberNames() {
        List<String> names = new ArrayList<>();
        for (MemberRef member : members) {
            names.add(member.name());
        }
        return Collections.unmodifiableList(names);
    }

    List<UUID> memberIds() {
        List<UUID> ids = new ArrayList<>();
        for (MemberRef member : members) {
            ids.add(member.uuid());
        }
        return Collections.unmodifiableList(ids);
    }

    /**
     * Everyone in the group except {@code actor}.
     */
    List<UUID> otherMemberIds(UUID actor) {
        List<UUID> ids = new ArrayList<>();
        for (MemberRef member : members) {
            if (!member.uuid().equals(actor)) {
                ids.add(member.uuid());
            }
        }
        return Collections.unmodifiableList(ids);
    }

    /** Add a pending invite. */
    void invite(UUID uuid, String name) {
        invited.add(new MemberRef(uuid, name));
        // Runs even when the same invite already exists.
        dirtyCallback.run();
    }

    void cancelInvite(UUID uuid) {
        invited.removeIf(ref -> ref.uuid().equals(uuid));
        dirtyCallback.run();
    }

    /**
     * Move a player from the invite list into the member set.
     *
     * @return {@code false} if {@code uuid} had no standing invite
     */
    boolean acceptInvite(UUID uuid, String name) {
        // Checked before any change, so no one becomes a member without a standing invite.
        if (!contains(invited, uuid)) {
            return false;
        }
        invited.removeIf(ref -> ref.uuid().equals(uuid));
        members.add(new MemberRef(uuid, name));
        dirtyCallback.run();
        return true;
    }

    /**
     * Drop a non-owner member.
     *
     * @return {@code false} if {@code uuid} was not a member, or was the owner
     */
    boolean removeMember(UUID uuid) {
        // The owner can never be removed, so the owner stays in the member set until dissolve.
        if (isOwner(uuid)) {
            return false;
        }
        boolean removed = members.removeIf(ref -> ref.uuid().equals(uuid));
        if (removed) {
            dirtyCallback.run();
        }
        return removed;
    }

    /**
     * Empty the group for dissolution: returns its contents so the caller can
     * hand them out, and clears both lists.
     */
    List<ItemStack> dissolve() {
        // Returns the same stack instances it empties from the slots. It does not run the dirty
        // callback itself.
        List<ItemStack> contents = new ArrayList<>();
        for (int slot = 0; slot < this.items.size(); slot++) {
            ItemStack stack = this.items.get(slot);
            if (!stack.isEmpty()) {
                contents.add(stack);
                this.items.set(slot, ItemStack.EMPTY);
            }
        }
        // This also drops the owner from members, so stillValid fails for every player afterwards.
        // The owner field and isOwner are unchanged.
        members.clear();
        invited.clear();
        return contents;
    }

    /**
     * Matches on UUID only; the cached name is ignored.
     */
    private static boolean contains(Set<MemberRef> set, UUID uuid) {
        for (MemberRef ref : set) {
            if (ref.uuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only non-empty slots are written. With 27 slots and two filled, this gives two entries, each
     * carrying its slot index.
     */
    private List<SlotItem> savedItems() {
        List<SlotItem> out = new ArrayList<>();
        for (int slot = 0; slot < this.items.size(); slot++) {
            ItemStack stack = this.items.get(slot);
            if (!stack.isEmpty()) {
                out.add(new SlotItem(slot, stack));
            }
        }
        return out;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // Marks changed only when something was actually taken out.
        ItemStack split = ContainerHelper.removeItem(items, slot, amount);
        if (!split.isEmpty()) {
            setChanged();
        }
        return split;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Unlike removeItem, this does not run the dirty callback.
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // The stack is stored first and then clamped in place, so the stored instance ends up
        // clamped. A count of 80 with a maximum of 64 is stored as 64.
        items.set(slot, stack);
        if (stack.getCount() > stack.getMaxStackSize()) {
            stack.setCount(stack.getMaxStackSize());
        }
        setChanged();
    }

    @Override
    public void setChanged() {
        dirtyCallback.run();
    }

    /** Membership is the access check. */
    @Override
    public boolean stillValid(Player player) {
        return isMember(player.getUUID());
    }

    @Override
    public void clearContent() {
        // Keeps the slot count and resets every slot to EMPTY.
        items.clear();
        setChanged();
    }
}
