/*
 * Enumerates the selectable aura styles, each pairing a command literal with a vanilla particle;
 * the same name also builds the style's translation key.
 */
package dev.obtalia.smartutility.feature.auraeffects;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

/**
 * The aura styles offered to players, each backed by a vanilla particle type.
 */
public enum AuraStyle {
    /**
     * Adding a constant adds an /aura subcommand too, since the command tree is built from
     * values().
     */
    FLAME("flame", ParticleTypes.FLAME),
    SOUL("soul", ParticleTypes.SOUL),
    WITCH("witch", ParticleTypes.WITCH),
    END_ROD("end_rod", ParticleTypes.END_ROD),
    PORTAL("portal", ParticleTypes.PORTAL);

    private final String commandName;
    private final ParticleOptions particle;

    AuraStyle(String commandName, ParticleOptions particle) {
        this.commandName = commandName;
        this.particle = particle;
    }

    public String commandName() {
        return commandName;
    }

    public ParticleOptions particle() {
        return particle;
    }

    /**
     * E.g. END_ROD yields smartutility.feature.auraEffects.style.end_rod.
     */
    public String translationKey() {
        return "smartutility.feature.auraEffects.style." + commandName;
    }
}
