// Stand-in for Minecraft's ParticleType (host not available here): a registered kind of particle.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    /** overrideLimiter: drawn even when the client's particle limit is reached (nothing is drawn here). */
    protected ParticleType(boolean overrideLimiter) {
    }
}
