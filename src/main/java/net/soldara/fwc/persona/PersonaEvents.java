/*
 * Hooks the persona record into the player lifecycle and into gameplay events on the mod's event
 * bus. On login, respawn, dimension change and cloning it reads the record through PersonaService
 * and reapplies every derived modifier, always treating vision as changed. Every twentieth server
 * tick it refreshes the vision effect. Other handlers rescale XP gains and beneficial effect
 * durations by wisdom, change enchanting level cost by wisdom, and grant extra crits at high
 * charisma. CURRENT_ENCHANTING_PLAYER and PersonaService.APPLYING_VISION_EFFECT are per-thread
 * flags that tie these handlers to code running around them.
 */
package net.soldara.fwc.persona;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.enchanting.EnchantmentLevelSetEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.soldara.fwc.init.FwAttachments;
import net.soldara.fwc.mixin.MobEffectInstanceAccessor;

/**
 * Event-Listener für den Persona-Lifecycle.
 */
@EventBusSubscriber(modid = "fursmp")
public class PersonaEvents {

    /**
     * ThreadLocal für den Spieler, dessen Enchanting gerade berechnet wird.
     * Ohne gesetzten Spieler bleibt das Enchant-Level unverändert.
     */
    public static final ThreadLocal<Player> CURRENT_ENCHANTING_PLAYER = new ThreadLocal<>();

    /**
     * Server-side players only. Passing true clears leftover vision effects that no longer fit the
     * stored level.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PersonaData data = PersonaService.getPersonaData(player);
        PersonaService.applyAll(player, data, true);
    }

    /**
     * Server-side players only. Passing true clears leftover vision effects that no longer fit the
     * stored level.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PersonaData data = PersonaService.getPersonaData(player);
        PersonaService.applyAll(player, data, true);
        // Vollstaendig regenerieren, damit angewendete Max-Health-Modifier sofort wirken
        player.setHealth(player.getMaxHealth());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PersonaData data = PersonaService.getPersonaData(player);
        PersonaService.applyAll(player, data, true);
    }

    /**
     * The new player entity starts without the old record. Copying the attachment first keeps the
     * stats, and applyAll then rebuilds the modifiers on the new entity.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer newPlayer)) return;
        PersonaData originalData = PersonaService.getPersonaData(event.getOriginal());
        newPlayer.setData(FwAttachments.PERSONA_DATA.get(), originalData);
        PersonaService.applyAll(newPlayer, originalData, true);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Runs once per 20 ticks. tickVisionEffect only renews an effect when its remaining time
        // falls below a threshold, so this rate is enough.
        if (player.tickCount % 20 != 0) return;
        PersonaData data = PersonaService.getPersonaData(player);
        // At vision 0 there is no effect to keep alive, so the handler returns early.
        if (data.vision() == 0) return;
        PersonaService.tickVisionEffect(player, data);
    }

    /**
     * Mystische Weisheit: Skaliert die erhaltene XP mit dem Wisdom-Multiplikator.
     * Tiefe Werte reduzieren die XP — hohe Werte verstärken sie.
     */
    @SubscribeEvent
    public static void onPlayerXpChange(PlayerXpEvent.XpChange event) {
        int amount = event.getAmount();
        // Only gains are scaled. Zero and negative changes pass through untouched.
        if (amount <= 0) return;
        Player player = event.getEntity();
        PersonaData data = PersonaService.getPersonaData(player);
        float mult = data.getWisdomXpMultiplier();
        // A float tolerance check stands in for equality with 1.0, so neutral wisdom levels skip
        // the work.
        if (Math.abs(mult - 1.0f) < 0.0001f) return;

        // The fractional part becomes a chance to round up. With 5 XP at ×1.25 the exact value is
        // 6.25, giving 6 XP with a 25% chance of 7. With 1 XP at ×0.85 the player gets 0 XP, or 1
        // XP 85% of the time.
        float exact = amount * mult;
        int scaled = (int) Math.floor(exact);
        float remainder = exact - scaled;
        if (remainder > 0 && player.getRandom().nextFloat() < remainder) {
            scaled++;
        }
        event.setAmount(Math.max(0, scaled));
    }


    /**
     * Skaliert die Dauer neu hinzugefügter positiver Effekte mit dem
     * Wisdom-Multiplikator. Unendliche und ambiente Effekte bleiben unverändert.
     */
    @SubscribeEvent
    public static void onMobEffectAdded(MobEffectEvent.Added event) {
        // Ignores the vision effects that PersonaService is applying, so they never get rescaled
        // by wisdom.
        if (Boolean.TRUE.equals(PersonaService.APPLYING_VISION_EFFECT.get())) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        var instance = event.getEffectInstance();
        if (instance == null) return;
        if (instance.isInfiniteDuration()) return;
        if (instance.isAmbient()) return;
        if (instance.getEffect().value().getCategory() != MobEffectCategory.BENEFICIAL) return;
        // Effects of one second or less are left alone.
        if (instance.getDuration() <= 20) return; // Instant-Heals & Co

        PersonaData data = PersonaService.getPersonaData(player);
        float durationMult = data.getWisdomPotionDurationMultiplier();
        if (Math.abs(durationMult - 1.0f) < 0.0001f) return;

        // Changes the duration on the incoming instance in place. For example, 3600 ticks at ×1.25
        // become 4500, and the result never drops below 20.
        int newDuration = Math.max(20, Math.round(instance.getDuration() * durationMult));
        ((MobEffectInstanceAccessor) instance).furwatch$setDuration(newDuration);
    }

    @SubscribeEvent
    public static void onEnchantmentLevelSet(EnchantmentLevelSetEvent event) {
        int currentLevel = event.getEnchantLevel();
        // Slots with no enchanting cost are skipped.
        if (currentLevel <= 0) return;

        Player player = CURRENT_ENCHANTING_PLAYER.get();
        // Code outside this handler must set the ThreadLocal while enchantment costs are computed.
        // Without it the level is kept as is.
        if (player == null) return;

        PersonaData data = PersonaService.getPersonaData(player);
        if (data.wisdom() >= 3) {
            // 25% weniger Levelkosten für den Spieler
            int discounted = Math.max(1, (int) Math.floor(currentLevel * 0.75f));
            // Example: level 10 becomes floor(7.5) = 7. Level 1 would floor to 0, so the minimum
            // of 1 keeps the slot at a cost of 1.
            event.setEnchantLevel(discounted);
        } else if (data.wisdom() <= -3) {
            // "Fluch": +25% Levelkosten.
            int increased = Math.min(30, (int) Math.ceil(currentLevel * 1.25f));
            // Example: level 10 becomes ceil(12.5) = 13. Any result above 30 is capped at 30.
            event.setEnchantLevel(increased);
        }
    }

    /**
     * Charisma ≥ +3 — "Blender": zusätzliche Crit-Chance auf Nicht-Sprung-Angriffe.
     */
    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        // Hits that are already critical keep their own crit handling.
        if (event.isCriticalHit()) return;
        Player player = event.getEntity();
        // Only the server rolls the chance, so the client never draws its own random outcome.
        if (player.level().isClientSide()) return;
        PersonaData data = PersonaService.getPersonaData(player);
        float critChance = data.getCharismaGroundCritChance();
        if (critChance <= 0f) return;
        // Nur bei (fast) voll aufgeladenem Angriff.
        if (player.getAttackStrengthScale(0.5f) < 0.85f) return;
        if (player.getRandom().nextFloat() < critChance) {
            event.setCriticalHit(true);
            // Never lowers a larger multiplier that another source has already set.
            event.setDamageMultiplier(Math.max(event.getDamageMultiplier(), 1.5f));
        }
    }
}
