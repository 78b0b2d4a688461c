// Stand-in for NeoForge's GatherDataEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.data.event;

public class GatherDataEvent {
}
