// Stand-in for NeoForge's JarContentsPackResources: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.resource;

public class JarContentsPackResources {
}
