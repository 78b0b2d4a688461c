// Stand-in for NeoForge's ServerTickEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event.tick;

public class ServerTickEvent {
}
