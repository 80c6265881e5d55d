// Stand-in for Minecraft's NBT compound.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public Set<String> m_128431_() {
        return this.tags.keySet();
    }

    public void m_128365_(String key, Tag tag) {
        this.tags.put(key, tag);
    }

    public boolean m_128441_(String key) {
        return this.tags.containsKey(key);
    }

    public void m_128356_(String key, long value) {
        this.tags.put(key, LongTag.m_128882_(value));
    }

    /**
     * Stored as a long tag where Minecraft keeps an int tag; reading it back still gives the same
     * int.
     */
    public void m_128405_(String key, int value) {
        this.m_128356_(key, value);
    }

    public void m_128379_(String key, boolean value) {
        this.m_128356_(key, value ? 1 : 0);
    }

    public void m_128359_(String key, String value) {
        this.tags.put(key, StringTag.m_129297_(value));
    }

    /**
     * Writes the UUID as text, where Minecraft stores it as an array of four ints.
     */
    public void m_128362_(String key, UUID value) {
        this.m_128359_(key, value.toString());
    }

    public long m_128454_(String key) {
        return this.tags.get(key) instanceof LongTag number ? number.m_7046_() : 0L;
    }

    public int m_128451_(String key) {
        return (int) this.m_128454_(key);
    }

    public boolean m_128471_(String key) {
        return this.m_128454_(key) != 0;
    }

    public String m_128461_(String key) {
        return this.tags.get(key) instanceof StringTag string ? string.m_7916_() : "";
    }

    public boolean m_128403_(String key) {
        return this.tags.get(key) instanceof StringTag;
    }

    public UUID m_128342_(String key) {
        return UUID.fromString(this.m_128461_(key));
    }

    public CompoundTag m_128469_(String key) {
        return this.tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /** An absent key, another tag, or a list of another element type gives a new empty list. */
    public ListTag m_128437_(String key, int type) {
        if (this.tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == type)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public byte m_7060_() {
        return 10;
    }
}
