// Stand-in for Minecraft's PackType: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.server.packs;

/** What a pack holds, and the folder inside it that holds that. */
public enum PackType {
    CLIENT_RESOURCES("assets"),
    SERVER_DATA("data");

    private final String directory;

    PackType(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }
}
