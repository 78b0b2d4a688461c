/*
 * Keeps a real player's inventory through death by emptying it when the death is handled,
 * restoring it when the drops are handled, and copying it onto the respawned player. A snapshot in
 * the pending map, keyed by player UUID, carries the items from the death step to the drops step.
 * If the drops step never consumes a snapshot, the clone handler restores it before it copies the
 * old inventory across.
 */
package dev.obtalia.smartutility.feature.keepinventory;

import dev.obtalia.smartutility.util.SmartUtilityLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

final class KeepInventoryEvents {

	private final KeepInventoryFeature feature;
	/**
	 * Holds snapshots taken at death and not yet restored; a second death of the same player
	 * before a restore replaces the earlier entry.
	 */
	private final Map<UUID, List<ItemStack>> pending = new ConcurrentHashMap<>();

	KeepInventoryEvents(KeepInventoryFeature feature) {
		this.feature = feature;
	}

	void register(IEventBus gameEventBus) {
		// At LOWEST priority the snapshot is taken after other listeners, and a death cancelled by
		// one of them is not snapshotted. The drops listener receives cancelled events, so a
		// snapshot is restored even when the drops are cancelled.
		gameEventBus.addListener(EventPriority.LOWEST, LivingDeathEvent.class, this::onLivingDeath);
		gameEventBus.addListener(EventPriority.LOWEST, true, LivingDropsEvent.class, this::onLivingDrops);
		gameEventBus.addListener(PlayerEvent.Clone.class, this::onPlayerClone);
	}

	private void onLivingDeath(LivingDeathEvent event) {
		if (!feature.isEnabled()) {
			return;
		}
		if (!(event.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer) {
			return;
		}
		if (player.isSpectator()) {
			return;
		}
		Inventory inventory = player.getInventory();
		int size = inventory.getContainerSize();
		List<ItemStack> snapshot = new ArrayList<>(size);
		for (int slot = 0; slot < size; slot++) {
			snapshot.add(inventory.getItem(slot));
		}
		// The slots are cleared only after all of them are in the list, so the inventory holds
		// nothing to drop while the list keeps every stack.
		for (int slot = 0; slot < size; slot++) {
			inventory.setItem(slot, ItemStack.EMPTY);
		}
		pending.put(player.getUUID(), snapshot);
	}

	private void onLivingDrops(LivingDropsEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		// The snapshot is consumed here whatever the feature's current state, since only a death
		// handled while enabled could have stored it.
		List<ItemStack> snapshot = pending.remove(player.getUUID());
		if (snapshot == null) {
			return;
		}
		restore(player.getInventory(), snapshot);
		SmartUtilityLog.debugFeature(
				"keepInventory",
				"Kept {} stacks through the death of {}",
				snapshot.stream().filter(stack -> !stack.isEmpty()).count(),
				player.getGameProfile().name()
		);
	}

	private void onPlayerClone(PlayerEvent.Clone event) {
		if (!event.isWasDeath()) {
			return;
		}
		if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getOriginal() instanceof ServerPlayer original)) {
			return;
		}

		List<ItemStack> stranded = pending.remove(original.getUUID());
		if (stranded != null) {
			restore(original.getInventory(), stranded);
			SmartUtilityLog.warn(
					"Keep Inventory: restored {}'s inventory late, at respawn rather than at death",
					original.getGameProfile().name()
			);
		}
		// With the feature off, the copy still runs when a stranded snapshot was just restored, so
		// those items are not left behind on the old player.
		if (!feature.isEnabled() && stranded == null) {
			return;
		}
		player.getInventory().replaceWith(original.getInventory());
	}

	private static void restore(Inventory inventory, List<ItemStack> snapshot) {
		for (int slot = 0; slot < snapshot.size(); slot++) {
			inventory.setItem(slot, snapshot.get(slot));
		}
	}

	int pendingCount() {
		return pending.size();
	}
}
