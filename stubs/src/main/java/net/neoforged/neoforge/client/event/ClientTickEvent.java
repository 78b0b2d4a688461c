// Stand-in for NeoForge's ClientTickEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Posted on the game bus by each client tick (Minecraft.tick). */
public abstract class ClientTickEvent extends Event {
    /** After the client's tick work. */
    public static class Post extends ClientTickEvent {
    }
}
