// Stand-in for Minecraft 1.16.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) {
        this.buf = buf;
    }

    public PacketBuffer writeBoolean(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public PacketBuffer func_211400_a(String value, int maxLength) {
        if (value.length() > maxLength) throw new IllegalArgumentException("String longer than " + maxLength);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length is written as a four-byte int here; the game writes a VarInt.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String func_150789_c(int maxLength) {
        String value = buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
        if (value.length() > maxLength) throw new IllegalArgumentException("String longer than " + maxLength);
        return value;
    }
}
