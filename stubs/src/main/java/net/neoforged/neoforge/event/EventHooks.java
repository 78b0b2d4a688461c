// Stand-in for NeoForge's EventHooks: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

/** Posts the events a command-driven teleport fires before the move. */
public final class EventHooks {
    private EventHooks() {
    }

    /** The caller moves the entity to the event's target in the level it named. */
    public static EntityTeleportEvent.TeleportCommand onEntityTeleportCommand(Entity entity, ServerLevel level, double targetX,
            double targetY, double targetZ) {
        return NeoForge.EVENT_BUS.post(new EntityTeleportEvent.TeleportCommand(entity, targetX, targetY, targetZ));
    }
}
