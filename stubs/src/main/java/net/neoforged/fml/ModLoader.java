// Stand-in for NeoForge's ModLoader: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.fml;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;

/** Posts lifecycle events on the mod buses. */
public final class ModLoader {
    private ModLoader() {
    }

    /** Posts the event on every loaded mod's bus, in load order, and returns it. */
    public static <T extends Event> T postModEvent(T event) {
        for (ModContainer container : ModList.get().getSortedMods()) {
            IEventBus bus = container.getEventBus();
            if (bus != null) {
                bus.post(event);
            }
        }
        return event;
    }
}
