// Stand-in for NeoForge's LivingExperienceDropEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event.entity.living;

public class LivingExperienceDropEvent {
}
