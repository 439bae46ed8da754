// Stand-in for Minecraft's NBT Tag (host not available here): one value of a tag tree.
package net.minecraft.nbt;

/**
 * Empty here, while Minecraft's Tag declares copy(), getId() and write().
 */
public interface Tag {
}
