// Stand-in for NeoForge's VanillaGuiLayers: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

/** Ids of vanilla's HUD layers that mod layers are placed against. */
public final class VanillaGuiLayers {
    public static final Identifier EXPERIENCE_LEVEL = Identifier.fromNamespaceAndPath("minecraft", "experience_level");

    private VanillaGuiLayers() {
    }
}
