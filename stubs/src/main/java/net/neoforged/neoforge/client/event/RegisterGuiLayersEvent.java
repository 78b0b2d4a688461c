// Stand-in for NeoForge's RegisterGuiLayersEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.event;

public class RegisterGuiLayersEvent {
}
