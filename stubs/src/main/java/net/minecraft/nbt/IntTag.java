// Stand-in for Minecraft's IntTag (host not available here): an int value, shown as 16 in SNBT.
package net.minecraft.nbt;

public final class IntTag implements Tag {
    private final int data;

    private IntTag(int data) { this.data = data; }

    public static IntTag valueOf(int data) { return new IntTag(data); }

    public int getAsInt() { return data; }

    @Override
    public String toString() { return Integer.toString(data); }
}
