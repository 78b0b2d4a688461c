// Stand-in for Minecraft's KeyEvent: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client.input;

/** A key press: GLFW key code and modifier bits (1 shift, 2 control). */
public record KeyEvent(int key, int modifiers) {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RIGHT = 262;
    public static final int KEY_LEFT = 263;
    public static final int KEY_DOWN = 264;
    public static final int KEY_UP = 265;
    public static final int MOD_SHIFT = 1;
    public static final int MOD_CONTROL = 2;

    public boolean hasControlDown() {
        return (modifiers & MOD_CONTROL) != 0;
    }

    public boolean isEscape() {
        return key == KEY_ESCAPE;
    }

    public boolean isLeft() {
        return key == KEY_LEFT;
    }

    public boolean isRight() {
        return key == KEY_RIGHT;
    }

    public boolean isUp() {
        return key == KEY_UP;
    }

    public boolean isDown() {
        return key == KEY_DOWN;
    }
}
