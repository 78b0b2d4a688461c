// Stand-in for Minecraft's ResolvableProfile: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

/** The owner profile of a player head. */
public record ResolvableProfile(GameProfile gameProfile) {
    public static ResolvableProfile createResolved(GameProfile profile) {
        return new ResolvableProfile(profile);
    }
}
