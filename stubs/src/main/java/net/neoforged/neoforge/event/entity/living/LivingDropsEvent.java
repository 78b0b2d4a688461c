// Stand-in for NeoForge's LivingDropsEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event.entity.living;

public class LivingDropsEvent {
}
