// Stand-in for NeoForge's RegisterPayloadHandlersEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.network.event;

public class RegisterPayloadHandlersEvent {
}
