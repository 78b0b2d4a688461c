// Stand-in for Minecraft's SavedData: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.saveddata;

/** World data kept by DimensionDataStorage; setDirty asks for it to be written on the next save. */
public class SavedData {
    private boolean dirty;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
