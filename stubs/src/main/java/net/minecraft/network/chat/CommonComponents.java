// Stand-in for Minecraft's CommonComponents: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component GUI_DONE = Component.translatable("gui.done");

    private CommonComponents() {
    }
}
