// Stand-in for Minecraft's SavedData: data kept with a world, written when it is dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag save(CompoundTag tag);

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** setDirty */
    public void m_77760_(boolean dirty) {
        setDirty(dirty);
    }

    public boolean isDirty() {
        return dirty;
    }
}
