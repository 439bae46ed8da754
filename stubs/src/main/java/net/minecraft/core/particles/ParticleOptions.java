// Stand-in for Minecraft's ParticleOptions (host not available here): what a spawned particle is.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
