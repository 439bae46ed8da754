// Stand-in for Minecraft's ParticleProvider (host not available here): makes the client particle for an options object (none are made here).
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
}
