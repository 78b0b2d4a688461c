// Stand-in for NeoForge's BlockEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event.level;

public class BlockEvent {
}
