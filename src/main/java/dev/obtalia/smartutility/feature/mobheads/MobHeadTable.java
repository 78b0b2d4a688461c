/*
 * Maps a slain entity to the head item it may drop. Players are handled first because they are
 * absent from the fixed table, and their heads are gated by config. Every other entity type is
 * looked up in a fixed six-entry table.
 */
package dev.obtalia.smartutility.feature.mobheads;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;

final class MobHeadTable {

	/**
	 * Map.of gives an immutable table, so the count reported by size stays at six.
	 */
	private static final Map<EntityType<?>, Item> HEADS = Map.of(
			EntityTypes.SKELETON, Items.SKELETON_SKULL,
			EntityTypes.WITHER_SKELETON, Items.WITHER_SKELETON_SKULL,
			EntityTypes.ZOMBIE, Items.ZOMBIE_HEAD,
			EntityTypes.CREEPER, Items.CREEPER_HEAD,
			EntityTypes.PIGLIN, Items.PIGLIN_HEAD,
			EntityTypes.ENDER_DRAGON, Items.DRAGON_HEAD
	);

	private MobHeadTable() {
	}

	/**
	 * The head that {@code victim} drops, or an empty stack when it does not drop one. A player head carries the victim's profile
	 * through the profile component.
	 */
	static ItemStack headFor(Entity victim) {
		if (victim instanceof Player player) {
			if (!MobHeadsConfig.dropPlayerHeads()) {
				return ItemStack.EMPTY;
			}
			ItemStack head = new ItemStack(Items.PLAYER_HEAD);
			// The resolved profile is built from the victim's own game profile, so the head shows
			// that player's skin.
			head.set(DataComponents.PROFILE, ResolvableProfile.createResolved(player.getGameProfile()));
			return head;
		}

		Item head = HEADS.get(victim.getType());
		// Any entity type without an entry, such as a spider, yields an empty stack, which the
		// loot modifier treats as no drop.
		return head == null ? ItemStack.EMPTY : new ItemStack(head);
	}

	static int size() {
		return HEADS.size();
	}
}
