// Stand-in for NeoForge's EventHooks: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event;

public class EventHooks {
}
