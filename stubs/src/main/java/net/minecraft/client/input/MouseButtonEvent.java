// Stand-in for Minecraft's MouseButtonEvent: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.input;

/** A mouse button at a GUI position: button 0 is the left one; modifier bits as in KeyEvent. */
public record MouseButtonEvent(double x, double y, int button, int modifiers) {
    public boolean hasShiftDown() {
        return (modifiers & KeyEvent.MOD_SHIFT) != 0;
    }
}
