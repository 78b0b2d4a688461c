// Stand-in for NeoForge's ClientTickEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.event;

public class ClientTickEvent {
}
