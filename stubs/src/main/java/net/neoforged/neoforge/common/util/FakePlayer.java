// Stand-in for NeoForge's FakePlayer: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common.util;

public class FakePlayer {
}
