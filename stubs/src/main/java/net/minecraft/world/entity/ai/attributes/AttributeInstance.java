// Stand-in for Minecraft's AttributeInstance (host not available here): an entity's base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() { return attribute; }

    public void setBaseValue(double baseValue) {
        // This stub calls onDirty even when the value is unchanged. Minecraft's setBaseValue only
        // does so on a real change.
        this.baseValue = baseValue;
        onDirty.accept(this);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        onDirty.accept(this);
    }

    public boolean removeModifier(ResourceLocation id) {
        boolean removed = modifiers.remove(id) != null;
        if (removed) { onDirty.accept(this); }
        return removed;
    }

    /** (base + ADD_VALUE amounts) * (1 + ADD_MULTIPLIED_BASE amounts) * each (1 + ADD_MULTIPLIED_TOTAL), clamped. */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) { base += m.amount(); }
        }
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) { value += base * m.amount(); }
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) { value *= 1.0 + m.amount(); }
        }
        return attribute.value().sanitizeValue(value);
    }
}
