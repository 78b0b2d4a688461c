// Stand-in for NeoForge's ClientPacketDistributor: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.network;

public class ClientPacketDistributor {
}
