// Stand-in for Minecraft's ByteTag (host not available here): a byte value (booleans are 0b/1b), shown as 1b in SNBT.
package net.minecraft.nbt;

public final class ByteTag implements Tag {
    private final byte data;

    private ByteTag(byte data) { this.data = data; }

    public static ByteTag valueOf(boolean data) { return new ByteTag((byte) (data ? 1 : 0)); }

    public byte getAsByte() { return data; }

    @Override
    public String toString() { return data + "b"; }
}
