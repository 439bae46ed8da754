// Stand-in for Minecraft's LivingEntity (host not available here): attributes, health, damage, death and timed effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    // Keyed by the effect itself: a DeferredHolder and a direct holder of one effect are the same effect.
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private boolean dead;
    private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Holder<Attribute> a : List.of(Attributes.MAX_HEALTH, Attributes.ATTACK_DAMAGE, Attributes.MOVEMENT_SPEED,
                Attributes.LUCK, Attributes.SCALE)) {
            attributes.put(a.value(), new AttributeInstance(a, this::onAttributeUpdated));
        }
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute.value()); }
    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }

    /** A lowered max health pulls the health down with it. */
    private void onAttributeUpdated(AttributeInstance instance) {
        if (instance.getAttribute().value() == Attributes.MAX_HEALTH.value() && health > getMaxHealth()) {
            setHealth(getMaxHealth());
        }
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }

    public boolean isAlive() { return !isRemoved() && health > 0.0F; }
    public boolean isDeadOrDying() { return health <= 0.0F; }

    /** Takes the damage, remembers an attacking player (100 ticks) or mob, posts LivingDamageEvent.Post, dies at 0. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike Minecraft, this stub applies no armor, no hurt-invulnerability ticks and no
        // knockback, so every accepted hit lands in full.
        if (isRemoved() || dead || isDeadOrDying()) { return false; }
        if (source.getEntity() instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = 100;
        } else if (source.getEntity() instanceof LivingEntity mob) {
            lastHurtByMob = mob;
        }
        setHealth(health - amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount));
        if (isDeadOrDying()) { die(source); }
        return true;
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) { return; }
        // Minecraft's die also drops loot and experience, and the body is removed after the death
        // animation. Here the entity only becomes dead and stays in the level.
        dead = true;
    }

    public LivingEntity getKillCredit() { return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob; }

    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }

    public boolean addEffect(MobEffectInstance instance, Entity source) {
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance old = activeEffects.get(effect);
        // No MobEffectEvent.Applicable check comes first, unlike NeoForge's addEffect, so no
        // entity is immune to any effect.
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
        if (old == null) {
            activeEffects.put(effect, instance);
            addModifiers(instance);
            return true;
        }
        if (old.update(instance)) {
            removeModifiers(old);
            addModifiers(old);
            return true;
        }
        return false;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        // Unlike NeoForge, this stub posts no MobEffectEvent.Remove here. Effects that run out in
        // tick post no MobEffectEvent.Expired either.
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed != null) { removeModifiers(removed); }
        return removed != null;
    }

    private void addModifiers(MobEffectInstance instance) {
        instance.getEffect().value().createModifiers(instance.getAmplifier(), (attribute, modifier) -> {
            AttributeInstance a = getAttribute(attribute);
            if (a != null) {
                a.removeModifier(modifier.id());
                a.addPermanentModifier(modifier);
            }
        });
    }

    private void removeModifiers(MobEffectInstance instance) {
        instance.getEffect().value().createModifiers(instance.getAmplifier(), (attribute, modifier) -> {
            AttributeInstance a = getAttribute(attribute);
            if (a != null) { a.removeModifier(modifier.id()); }
        });
    }

    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick()) {
                removeEffect(instance.getEffect());
            } else if (instance.isVisible()) {
                level().addParticle(instance.getEffect().value().createParticleOptions(instance), getX(), getY(), getZ(), 0, 0, 0);
            }
        }
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) { lastHurtByPlayer = null; }
    }
}
