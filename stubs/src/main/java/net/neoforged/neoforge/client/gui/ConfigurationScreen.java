// Stand-in for NeoForge's ConfigurationScreen: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.client.gui;

public class ConfigurationScreen {
}
