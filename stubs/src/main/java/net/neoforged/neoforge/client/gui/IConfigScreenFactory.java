// Stand-in for NeoForge's IConfigScreenFactory: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

/** Extension point a mod registers to offer its config screen; {@code parent} is the screen it returns to. */
@FunctionalInterface
public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen parent);
}
