// Stand-in for NeoForge's ServerStartedEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event.server;

public class ServerStartedEvent {
}
