/*
 * Exposes a setter for the private duration field of MobEffectInstance, letting other code change
 * an active effect's remaining time.
 */
package net.soldara.fwc.mixin;

import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor Mixin for MobEffectInstance duration field
 */

@Mixin(MobEffectInstance.class)
public interface MobEffectInstanceAccessor {
    @Accessor("duration")
    void furwatch$setDuration(int duration);
}
