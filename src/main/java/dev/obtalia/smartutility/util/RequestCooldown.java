package dev.obtalia.smartutility.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Per-player cooldown between requests, measured in game ticks.
 */
public final class RequestCooldown {
	/**
	 * Backed by a plain HashMap, so use it from one thread. Entries leave only through forget.
	 */
	private final Map<UUID, Long> lastRequest = new HashMap<>();

	/**
	 * @return whether the player has asked long enough ago, and if so remembers that he
	 *         is asking now
	 */
	public boolean tryAcquire(ServerPlayer player, int cooldownTicks) {
		long now = player.level().getGameTime();
		Long last = this.lastRequest.get(player.getUUID());
		// With a 20-tick cooldown and last at 100, a request at 119 is refused and one at 120 is
		// allowed. A time earlier than the stored one counts as stale.
		if (last != null && now >= last && now - last < cooldownTicks) {
			return false;
		}

		this.lastRequest.put(player.getUUID(), now);
		return true;
	}

	/**
	 * Drops the remembered request time for a player.
	 */
	public void forget(UUID playerId) {
		this.lastRequest.remove(playerId);
	}
}
