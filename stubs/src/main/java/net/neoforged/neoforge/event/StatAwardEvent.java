// Stand-in for NeoForge's StatAwardEvent: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.event;

import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** A statistic about to be increased; listeners may change the increase or cancel the award. */
public class StatAwardEvent extends Event implements ICancellableEvent {
    private final Player player;
    private final Stat<?> stat;
    private int value;

    public StatAwardEvent(Player player, Stat<?> stat, int value) {
        this.player = player;
        this.stat = stat;
        this.value = value;
    }

    public Player getEntity() {
        return player;
    }

    public Stat<?> getStat() {
        return stat;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
