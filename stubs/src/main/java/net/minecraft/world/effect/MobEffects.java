// Stand-in for Minecraft's MobEffects (host not available here): the vanilla effects the mod uses (not registered).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.withDefaultNamespace("effect.slowness"),
                    -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    /**
     * Minecraft's mining fatigue also lowers attack speed. Here it carries no attribute modifier
     * at all.
     */
    public static final Holder<MobEffect> DIG_SLOWDOWN = of(MobEffectCategory.HARMFUL, 0x4A4217);
    public static final Holder<MobEffect> CONFUSION = of(MobEffectCategory.HARMFUL, 0x551D4A);
    public static final Holder<MobEffect> BLINDNESS = of(MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final Holder<MobEffect> HUNGER = of(MobEffectCategory.HARMFUL, 0x587653);
    public static final Holder<MobEffect> WEAKNESS = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x484D48)
            .addAttributeModifier(Attributes.ATTACK_DAMAGE, ResourceLocation.withDefaultNamespace("effect.weakness"),
                    -4.0, AttributeModifier.Operation.ADD_VALUE));
    public static final Holder<MobEffect> NIGHT_VISION = of(MobEffectCategory.BENEFICIAL, 0xC2FF66);
    public static final Holder<MobEffect> DARKNESS = of(MobEffectCategory.HARMFUL, 0x292721);

    private static Holder<MobEffect> of(MobEffectCategory category, int color) {
        return Holder.direct(new MobEffect(category, color));
    }
}
