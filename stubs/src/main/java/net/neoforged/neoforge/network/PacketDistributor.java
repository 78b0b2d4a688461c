// Stand-in for NeoForge's PacketDistributor: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.network;

public class PacketDistributor {
}
