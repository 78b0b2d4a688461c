// Stand-in for NeoForge's IPayloadHandler: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.network.handling;

/** Handles a decoded payload on the receiving side. */
@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
