// Stand-in for Minecraft's SpriteSet (host not available here): no textures are loaded, so it offers no sprites.
package net.minecraft.client.particle;

public interface SpriteSet {
}
