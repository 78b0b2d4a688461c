// Stand-in for Minecraft's KeyMapping: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

/** A named key binding in a category; presses queue up until consumed. */
public class KeyMapping {
    private final String name;
    private final int key;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public record Category(Identifier id) {
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public Category getCategory() {
        return category;
    }

    /** Host: the player pressed this key once. */
    public void press() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
