// Stand-in for Minecraft's Entity: a numbered thing in a level.
package net.minecraft.world.entity;

public abstract class Entity {
    /**
     * A plain counter; Minecraft's is atomic.
     */
    private static int nextId = 1;
    private int id = nextId++;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** getId */
    public int m_19879_() {
        return getId();
    }
}
