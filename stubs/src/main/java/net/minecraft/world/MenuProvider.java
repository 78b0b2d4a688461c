// Stand-in for Minecraft's MenuProvider: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Builds the menu a player opens, with its title. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
