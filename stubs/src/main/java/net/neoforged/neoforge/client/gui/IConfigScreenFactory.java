// Stand-in for NeoForge's IConfigScreenFactory: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.gui;

public interface IConfigScreenFactory {
}
