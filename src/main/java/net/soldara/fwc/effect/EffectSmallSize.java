/*
 * Beneficial effect that shrinks the entity carrying it. While it is active, -0.4 is added to the
 * SCALE attribute, so a default scale of 1.0 becomes 0.6.
 */
package net.soldara.fwc.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EffectSmallSize extends MobEffect {
    public EffectSmallSize() {
        super(MobEffectCategory.BENEFICIAL, 0xAAAAFF);
        // Vanilla multiplies the amount by amplifier + 1. Amplifier 1 therefore adds -0.8 and
        // leaves a scale of 0.2.
        addAttributeModifier(
                Attributes.SCALE,
                ResourceLocation.fromNamespaceAndPath("fursmp", "small_size"),
                -0.4,
                AttributeModifier.Operation.ADD_VALUE
        );
    }

    @Override
    public boolean canBeAppliedBy(MobEffectInstance instance) {
        return true;
    }

    @Override
    public String getDescriptionId() {
        return "effect.fursmp.small_size";
    }
}
