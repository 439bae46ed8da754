package net.soldara.fwc.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Particle types; the sprites are listed in assets/fursmp/particles.
 */
public class FwModParticles {
    /**
     * Each id registered here needs a file of the same name in assets/fursmp/particles, for
     * example emp_particle.json.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "fursmp");

    // Not forced to render at long distance (overrideLimiter false).
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> EMP_PARTICLE =
            PARTICLE_TYPES.register("emp_particle", () -> new SimpleParticleType(false));
}
