// Stand-in for Minecraft's PacketListener (host not available here): marker for packet handlers.
package net.minecraft.network;

public interface PacketListener {
}
