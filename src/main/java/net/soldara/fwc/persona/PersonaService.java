package net.soldara.fwc.persona;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.soldara.fwc.init.FwAttachments;

/**
 * Zentrale Stelle für das Ableiten von Vanilla-Modifiern aus den Persona-Stats.
 * Alle Attribute-Änderungen gehen über {@link #applyAll}.
 */
public final class PersonaService {

    public static final ResourceLocation STRENGTH_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("fursmp", "persona_strength");
    public static final ResourceLocation AGILITY_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("fursmp", "persona_agility");
    public static final ResourceLocation ENDURANCE_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("fursmp", "persona_endurance");
    public static final ResourceLocation CHARISMA_LUCK_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("fursmp", "persona_charisma_luck");

    /**
     * Wird von {@link #tickVisionEffect} gesetzt, während die unsichtbaren
     * Night-Vision/Darkness-Effekte aufgetragen werden, damit andere
     * MobEffect-Events diese Effekte ignorieren.
     */
    public static final ThreadLocal<Boolean> APPLYING_VISION_EFFECT = ThreadLocal.withInitial(() -> false);

    private PersonaService() {}

    public static PersonaData getPersonaData(Player player) {
        PersonaData data = player.getData(FwAttachments.PERSONA_DATA.get());
        return data != null ? data : PersonaData.DEFAULT;
    }

    public static void setPersonaData(ServerPlayer player, PersonaData data) {
        PersonaData previous = getPersonaData(player);
        player.setData(FwAttachments.PERSONA_DATA.get(), data);
        // Vision effects are only cleared when the vision level actually changed; the other
        // modifiers are always reapplied.
        applyAll(player, data, previous.vision() != data.vision());
    }

    /**
     * Wendet alle abgeleiteten Vanilla-Modifier auf den Spieler an. Muss nach
     * jeder Änderung aufgerufen werden, z.B. in {@code onPlayerLogin} und
     * {@code onPlayerClone}.
     *
     * @param visionChanged wenn {@code true} werden Persona-Vision-Effekte entfernt,
     *                      die nicht mehr zur aktuellen Vision-Stufe passen.
     */
    public static void applyAll(ServerPlayer player, PersonaData data, boolean visionChanged) {
        // Max-Health: oldMax merken, um bei vorher vollem Leben nachzuheilen
        float previousMaxHealth = player.getMaxHealth();
        // Read before any modifier changes, since the max health read afterwards already includes
        // the new endurance bonus.
        boolean wasFullHealth = player.getHealth() >= previousMaxHealth - 0.01f;

        applyModifier(player.getAttribute(Attributes.ATTACK_DAMAGE), STRENGTH_MODIFIER_ID,
                data.getStrengthDamageModifier(), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        applyModifier(player.getAttribute(Attributes.MOVEMENT_SPEED), AGILITY_MODIFIER_ID,
                data.getAgilitySpeedModifier(), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        applyModifier(player.getAttribute(Attributes.MAX_HEALTH), ENDURANCE_MODIFIER_ID,
                data.getEnduranceHealthModifier(), AttributeModifier.Operation.ADD_VALUE);
        applyModifier(player.getAttribute(Attributes.LUCK), CHARISMA_LUCK_MODIFIER_ID,
                data.getCharismaLuckModifier(), AttributeModifier.Operation.ADD_VALUE);

        // Auf neues Maximum begrenzen bzw. bei vorher vollem Leben auffüllen
        float newMaxHealth = player.getMaxHealth();
        // Clamps when max health shrank; otherwise only a player who was at full health is topped
        // up, so damaged players keep their current health.
        if (player.getHealth() > newMaxHealth) {
            player.setHealth(newMaxHealth);
        } else if (wasFullHealth && newMaxHealth > previousMaxHealth) {
            player.setHealth(newMaxHealth);
        }

        // Alte Vision-Effekte nur bei Stufenwechsel entfernen, den aktuellen immer auffrischen.
        if (visionChanged) {
            clearPersonaVisionEffects(player, data.vision());
        }
        tickVisionEffect(player, data);
    }

    private static void applyModifier(AttributeInstance instance, ResourceLocation id, double amount,
                                      AttributeModifier.Operation operation) {
        if (instance == null) return;
        // Removing by fixed id first makes repeated calls idempotent instead of stacking
        // modifiers; a near-zero amount leaves no modifier at all.
        instance.removeModifier(id);
        if (Math.abs(amount) > 1.0e-6) {
            instance.addPermanentModifier(new AttributeModifier(id, amount, operation));
        }
    }

    /**
     * Entfernt Persona-Vision-Effekte (ambient + unsichtbar), die nicht zur
     * neuen Vision-Stufe passen.
     */
    private static void clearPersonaVisionEffects(ServerPlayer player, int newVisionLevel) {
        if (newVisionLevel != 1) {
            var nv = player.getEffect(MobEffects.NIGHT_VISION);
            // Only ambient, invisible instances are treated as persona effects, so potion-granted
            // night vision or darkness is left in place.
            if (nv != null && nv.isAmbient() && !nv.isVisible()) {
                player.removeEffect(MobEffects.NIGHT_VISION);
            }
        }
        if (newVisionLevel != -1) {
            var dk = player.getEffect(MobEffects.DARKNESS);
            if (dk != null && dk.isAmbient() && !dk.isVisible()) {
                player.removeEffect(MobEffects.DARKNESS);
            }
        }
    }

    /**
     * Serverseitig aufgerufen, um die Vision-Effekte (Night Vision bei +1,
     * Darkness bei -1) aufzufrischen, bevor sie auslaufen.
     */
    public static void tickVisionEffect(ServerPlayer player, PersonaData data) {
        int vision = data.vision();
        if (vision == 1) {
            MobEffectInstance current = player.getEffect(MobEffects.NIGHT_VISION);
            // Refreshes 340-tick night vision once it drops below 260 ticks; the effect is ambient
            // and has hidden particles so the clear step can recognise it later.
            if (current == null || (!current.isInfiniteDuration() && current.getDuration() < 260)) {
                APPLYING_VISION_EFFECT.set(true);
                // The flag is reset in finally so an exception in addEffect cannot leave wisdom
                // scaling disabled for this thread.
                try {
                    player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 340, 0, true, false, true));
                } finally {
                    APPLYING_VISION_EFFECT.set(false);
                }
            }
        } else if (vision == -1) {
            MobEffectInstance current = player.getEffect(MobEffects.DARKNESS);
            // Darkness uses a shorter 160-tick cycle refreshed below 80 ticks; infinite instances
            // are never replaced.
            if (current == null || (!current.isInfiniteDuration() && current.getDuration() < 80)) {
                APPLYING_VISION_EFFECT.set(true);
                try {
                    player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 160, 0, true, false, true));
                } finally {
                    APPLYING_VISION_EFFECT.set(false);
                }
            }
        }
    }
}
