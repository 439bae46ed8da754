// Stand-in for Minecraft's Packet (host not available here): a vanilla packet bound for a listener type.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Empty here, while Minecraft's Packet declares handle() and type().
 */
public interface Packet<T extends PacketListener> {
}
