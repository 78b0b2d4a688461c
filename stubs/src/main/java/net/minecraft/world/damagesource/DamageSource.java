// Stand-in for Minecraft's DamageSource: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

/**
 * What hurt an entity: a message id (generic, player, mob, fall, outOfWorld, lava...) and the entity behind it,
 * if any. The death message is the lang key death.attack.&lt;msgId&gt; with the victim's and the attacker's names.
 */
public class DamageSource {
    private final String msgId;
    private final @Nullable Entity attacker;

    public DamageSource(String msgId, @Nullable Entity attacker) {
        this.msgId = msgId;
        this.attacker = attacker;
    }

    public @Nullable Entity getEntity() {
        return attacker;
    }

    public Component getLocalizedDeathMessage(LivingEntity victim) {
        String key = "death.attack." + msgId;
        return attacker == null ? Component.translatable(key, victim.getName())
                : Component.translatable(key, victim.getName(), attacker.getName());
    }
}
