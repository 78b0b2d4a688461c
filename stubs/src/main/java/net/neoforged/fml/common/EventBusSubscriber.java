// Stand-in for NeoForge's EventBusSubscriber: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml.common;

public @interface EventBusSubscriber {
}
