// Stand-in for Minecraft's PackMetadataGenerator: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.data.metadata;

public class PackMetadataGenerator {
}
