// Stand-in for NeoForge's NeoForge: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLLoader;

/** Holds the game bus, where the host posts every game event. */
public final class NeoForge {
    public static final IEventBus EVENT_BUS = FMLLoader.newBus();

    private NeoForge() {
    }
}
