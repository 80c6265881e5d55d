// Stand-in for Minecraft's numeric NBT tags: one type holds every number.
package net.minecraft.nbt;

public final class LongTag implements Tag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    public static LongTag m_128882_(long value) {
        return new LongTag(value);
    }

    public long m_7046_() {
        return this.value;
    }

    @Override
    public byte m_7060_() {
        return 4;
    }
}
