// Stand-in for NeoForge's PlayerEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event.entity.player;

public class PlayerEvent {
}
