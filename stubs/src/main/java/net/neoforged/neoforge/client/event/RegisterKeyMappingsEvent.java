// Stand-in for NeoForge's RegisterKeyMappingsEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.event;

public class RegisterKeyMappingsEvent {
}
