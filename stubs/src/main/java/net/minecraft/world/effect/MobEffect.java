// Stand-in for Minecraft's MobEffect (host not available here): category, colour, particles and attribute modifiers.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    // Stands in for ParticleTypes.ENTITY_EFFECT (MC tints it with the effect colour).
    private static final SimpleParticleType ENTITY_EFFECT = new SimpleParticleType(false);

    private final MobEffectCategory category;
    private final Map<Holder<Attribute>, AttributeTemplate> attributeModifiers = new LinkedHashMap<>();

    /**
     * color is dropped, while Minecraft keeps it for getColor() and the particle tint.
     */
    protected MobEffect(MobEffectCategory category, int color) { this.category = category; }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeTemplate(id, amount, operation));
        return this;
    }

    /** The modifiers for an instance of this amplifier: amount * (amplifier + 1). */
    public void createModifiers(int amplifier, BiConsumer<Holder<Attribute>, AttributeModifier> output) {
        attributeModifiers.forEach((attribute, t) ->
                output.accept(attribute, new AttributeModifier(t.id(), t.amount() * (amplifier + 1), t.operation())));
    }

    public ParticleOptions createParticleOptions(MobEffectInstance effect) { return ENTITY_EFFECT; }
    public MobEffectCategory getCategory() { return category; }

    /** Stand-in for NeoForge's hook: whether this instance may be applied; always yes by default. */
    public boolean canBeAppliedBy(MobEffectInstance instance) { return true; }

    /** "effect.<namespace>.<path>" from the registry id. */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        // Minecraft names an unregistered effect effect.unregistered_sadface, not
        // effect.unregistered.
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    private record AttributeTemplate(ResourceLocation id, double amount, AttributeModifier.Operation operation) {
    }
}
