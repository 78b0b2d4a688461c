// Stand-in for NeoForge's EntityTeleportEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event.entity;

public class EntityTeleportEvent {
}
