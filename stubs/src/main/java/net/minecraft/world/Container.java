// Stand-in for Minecraft's Container (host not available here): numbered item slots.
package net.minecraft.world;

/**
 * Empty here, while Minecraft's Container declares getContainerSize() and getItem().
 */
public interface Container {
}
