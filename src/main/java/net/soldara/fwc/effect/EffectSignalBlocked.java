/*
 * Harmful status effect that shows the mod's EMP particle around affected entities instead of the
 * default effect swirls. Its name comes from the fixed translation key returned by
 * getDescriptionId.
 */
package net.soldara.fwc.effect;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.soldara.fwc.init.FwModParticles;

public class EffectSignalBlocked extends MobEffect {
    public EffectSignalBlocked() {
        super(MobEffectCategory.HARMFUL, 0x4B6E40);
    }

    @Override
    public ParticleOptions createParticleOptions(MobEffectInstance effect) {
        return FwModParticles.EMP_PARTICLE.get();
    }

    @Override
    public String getDescriptionId() { return "effect.fursmp.signal_blocked"; }
}
