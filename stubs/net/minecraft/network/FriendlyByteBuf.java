// Stand-in for Minecraft's packet buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
    private int readerIndex;

    public void writeByte(int value) {
        this.buffer.put((byte) value);
    }

    public byte readByte() {
        return this.buffer.get(this.readerIndex++);
    }

    public void writeBoolean(boolean value) {
        this.writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return this.readByte() != 0;
    }

    public void writeInt(int value) {
        this.buffer.putInt(value);
    }

    public int readInt() {
        int value = this.buffer.getInt(this.readerIndex);
        this.readerIndex += 4;
        return value;
    }

    /**
     * Writes a four-byte length and checks no limit; Minecraft's writeUtf writes a VarInt length
     * and rejects strings over 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        this.writeInt(bytes.length);
        this.buffer.put(bytes);
        return this;
    }

    public String m_130277_() {
        int length = this.readInt();
        String text = new String(this.buffer.array(), this.readerIndex, length, StandardCharsets.UTF_8);
        this.readerIndex += length;
        return text;
    }
}
