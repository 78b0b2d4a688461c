// Stand-in for NeoForge's Tags: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common;

public class Tags {
}
