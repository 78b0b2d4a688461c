// Stand-in for NeoForge's BreakBlockEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event.level.block;

public class BreakBlockEvent {
}
