package dev.obtalia.smartutility.client.hud;

/** One friend row in the world HUD. */
record FriendHudEntry(String name, boolean sameDimension, String direction, double distance) {}
