// Stand-in for NeoForge's ModConfigEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml.event.config;

public class ModConfigEvent {
}
