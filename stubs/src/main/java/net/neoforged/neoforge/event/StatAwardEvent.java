// Stand-in for NeoForge's StatAwardEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event;

public class StatAwardEvent {
}
