package dev.obtalia.smartutility.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class SmartUtilityNetwork {
	/**
	 * Protocol version handed to the payload registrar.
	 */
	public static final String VERSION = "1";

	private SmartUtilityNetwork() {
	}

	/**
	 * Payloads registered through this registrar are optional, so a client without the
	 * mod can still connect.
	 */
	public static PayloadRegistrar registrar(RegisterPayloadHandlersEvent event) {
		return event.registrar(VERSION).optional();
	}
}
