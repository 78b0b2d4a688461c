// Stand-in for Minecraft's DataComponents: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ResolvableProfile;

/** The component keys the mod sets on stacks. */
public final class DataComponents {
    public static final DataComponentType<ResolvableProfile> PROFILE = new DataComponentType<>("profile");

    private DataComponents() {
    }
}
