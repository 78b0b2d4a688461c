// Stand-in for NeoForge's IModBusEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml.event;

/** Marks events that are posted on a mod's own bus; routes @EventBusSubscriber methods there. */
public interface IModBusEvent {
}
