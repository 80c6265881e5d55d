// Stand-in for Minecraft's NBT list: holds tags of one type.
package net.minecraft.nbt;

import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> tags = new ArrayList<>();
    private byte type = 0;

    @Override
    public Tag get(int index) {
        return this.tags.get(index);
    }

    @Override
    public int size() {
        return this.tags.size();
    }

    /** Like Minecraft's, a tag of another type than the elements already held is refused. */
    @Override
    public void add(int index, Tag tag) {
        if (this.type != 0 && this.type != tag.m_7060_()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + this.type);
        }
        this.type = tag.m_7060_();
        this.tags.add(index, tag);
    }

    public byte m_7264_() {
        return this.type;
    }

    public CompoundTag m_128728_(int index) {
        return this.tags.get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public String m_128778_(int index) {
        return this.tags.get(index) instanceof StringTag string ? string.m_7916_() : "";
    }

    @Override
    public byte m_7060_() {
        return 9;
    }
}
