// Stand-in for NeoForge's IPayloadContext: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
}
