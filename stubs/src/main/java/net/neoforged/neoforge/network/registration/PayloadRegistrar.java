// Stand-in for NeoForge's PayloadRegistrar: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.network.registration;

public class PayloadRegistrar {
}
