/*
 * Registers two mob effects in one fursmp DeferredRegister, each built by its effect class's
 * no-argument constructor when the register fires.
 */
package net.soldara.fwc.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.soldara.fwc.effect.EffectSignalBlocked;
import net.soldara.fwc.effect.EffectSmallSize;

/**
 * Mob effects; the holders are used directly wherever a Holder<MobEffect> is expected.
 */
public class FwModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "fursmp");

    /**
     * The holder is typed as plain MobEffect, so code that needs the EffectSignalBlocked subclass
     * has to cast the value.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SIGNAL_BLOCKED =
            MOB_EFFECTS.register("signal_blocked", EffectSignalBlocked::new);

    public static final DeferredHolder<MobEffect, MobEffect> SMALL_SIZE =
            MOB_EFFECTS.register("small_size", EffectSmallSize::new);
}
