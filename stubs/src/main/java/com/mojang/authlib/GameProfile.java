// Stand-in for authlib's GameProfile: a plain replacement written from the mod's calls, not the real library.
package com.mojang.authlib;

import java.util.UUID;

/** A player's identity: id and name. */
public record GameProfile(UUID id, String name) {
}
