/*
 * Sanity rules shared by the event handlers: reading and storing the attachment, kill and hit
 * penalties with diminishing returns inside time windows, slow regeneration on each
 * once-per-second tick, and random hidden debuffs below 50 sanity. Kills and hits go through
 * setSanityData, which stores the value, clears debuffs when sanity climbs back to 50 or above,
 * and syncs the client. Regeneration writes the attachment directly and syncs less often. A static
 * map keyed by player UUID holds the time of the last debuff and is shared across all calls until
 * clearSanityDebuffs removes the entry.
 */
package net.soldara.fwc.sanity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.init.FwAttachments;
import net.soldara.fwc.network.sanity.SanitySyncS2CPacket;

public final class SanityService
{
	public static final float MAX_SANITY = 100.0f;
	public static final float MIN_SANITY = 0.0f;
	
	/**
	 * 18 hours is 64800 seconds, so RECOVERY_PER_SECOND is 100 / 64800, about 0.00154 sanity per
	 * tick call.
	 */
	public static final int FULL_RECOVERY_SECONDS = 18 * 60 * 60;
	public static final float RECOVERY_PER_SECOND = MAX_SANITY / FULL_RECOVERY_SECONDS;
	/**
	 * Regeneration waits until 10 s after the last kill or counted hit.
	 */
	public static final long RECOVERY_IDLE_DELAY_MS = 10_000L;
	
	public static final long WINDOW_10_MIN_MS = 10 * 60 * 1000L;
	public static final long WINDOW_30_MIN_MS = 30 * 60 * 1000L;
	public static final long WINDOW_60_MIN_MS = 60 * 60 * 1000L;
	
	public static final float PLAYER_BASE_PENALTY = 10.0f;
	public static final float PLAYER_HOUR_CONST_PENALTY = 20.0f;
	
	public static final float ANIMAL_BASE_PENALTY = 5.0f;
	public static final float ANIMAL_HOUR_CONST_PENALTY = 6.0f;
	
	public static final float PLAYER_HIT_BASE_PENALTY = 1.0f;
	public static final long PLAYER_HIT_COOLDOWN_MS = 3_000L;
	
	public static final float LOW_SANITY_START = 50.0f;
	public static final float LOW_SANITY_CRITICAL = 1.0f;
	
	private static final double EXP_STEEPNESS = 3.0;
	/**
	 * e^3 - 1, about 19.09, scales the curve so that full progress maps to exactly 1.
	 */
	private static final double EXP_DENOMINATOR = Math.exp(EXP_STEEPNESS) - 1.0;
	
	/**
	 * The gap between debuffs shrinks from 6 minutes at intensity 0 to 2 minutes at intensity 1.
	 */
	public static final long MIN_ACTIVITY_INTERVAL_MAX_MS = 6 * 60 * 1000L;
	public static final long MIN_ACTIVITY_INTERVAL_MIN_MS = 2 * 60 * 1000L;
	
	/**
	 * Milliseconds of the last debuff per player; an entry stays until clearSanityDebuffs runs.
	 */
	private static final Map<UUID, Long> LAST_WEAKENING_ACTIVITY_MS = new ConcurrentHashMap<>();
	
	private SanityService() {}
	
	public static SanityData getSanityData(Player player)
	{
		SanityData data = player.getData(FwAttachments.SANITY_DATA.get());
		return data != null ? data : SanityData.DEFAULT;
	}
	
	public static void setSanityData(ServerPlayer player, SanityData data, boolean triggerSpike)
	{
		SanityData previous = getSanityData(player);
		player.setData(FwAttachments.SANITY_DATA.get(), data);
		
		// Debuffs are cleared only when sanity crosses upward past 50, not every time it is set
		// above 50.
		if (previous.sanity() < LOW_SANITY_START && data.sanity() >= LOW_SANITY_START)
			clearSanityDebuffs(player);
		
		sync(player, data.sanity(), triggerSpike);
	}
	
	public static void sync(ServerPlayer player, float sanity, boolean triggerSpike)
	{
		PacketDistributor.sendToPlayer(player, new SanitySyncS2CPacket(sanity, triggerSpike));
	}
	
	/**
	 * Maps sanity to 0..1 on an exponential curve, 0 at 50 or more and 1 at 1 or less; e.g. sanity
	 * 25 gives progress 25/49 ≈ 0.51 and (e^1.53 - 1) / 19.09 ≈ 0.19.
	 */
	public static float getInsanityIntensity(float sanity)
	{
		if (sanity >= LOW_SANITY_START) return 0.0f;
		
		float linearProgress = Mth.clamp((LOW_SANITY_START - sanity) / (LOW_SANITY_START - LOW_SANITY_CRITICAL), 0.0f, 1.0f);
		double expValue = (Math.exp(EXP_STEEPNESS * linearProgress) - 1.0) / EXP_DENOMINATOR;
		return Mth.clamp((float) expValue, 0.0f, 1.0f);
	}
	
	public static boolean isAnimalEntity(Entity entity)
	{
		// Enemy is checked first, so an entity that is both an animal type and an Enemy never
		// counts as an animal.
		if (entity == null || entity instanceof Player || entity instanceof Enemy) return false;
		return entity instanceof Animal || entity instanceof WaterAnimal || entity instanceof AmbientCreature;
	}
	
	/**
	 * Expects timestamps pruned to the last hour, oldest first, so the last element is the latest
	 * kill. A kill within 10 minutes of the previous one divides the base by (n+1)^3, within 30
	 * minutes by (n+1)^2, and between 30 and 60 minutes the larger hour constant applies; no
	 * recent kill gives the base.
	 */
	public static float calculateKillPenalty(List<Long> prunedTimestamps, long now, float basePenalty, float hourConstantPenalty)
	{
		if (prunedTimestamps.isEmpty()) return basePenalty;
		
		long lastKillTime = prunedTimestamps.get(prunedTimestamps.size() - 1);
		long deltaMs = Math.max(0L, now - lastKillTime);
		
		if (deltaMs > WINDOW_60_MIN_MS) return basePenalty;
		
		int killsIn10Min = countWithinWindow(prunedTimestamps, now, WINDOW_10_MIN_MS);
		int killsIn30Min = countWithinWindow(prunedTimestamps, now, WINDOW_30_MIN_MS);
		
		if (deltaMs <= WINDOW_10_MIN_MS)
		{
			int n = Math.max(1, killsIn10Min);
			// E.g. two player kills in the last 10 minutes: 10 / 3^3 ≈ 0.37.
			return (float) (basePenalty / Math.pow(n + 1, 3.0));
		}
		if (deltaMs <= WINDOW_30_MIN_MS)
		{
			int n = Math.max(1, killsIn30Min);
			// E.g. one kill 20 minutes ago: 10 / 2^2 = 2.5.
			return (float) (basePenalty / Math.pow(n + 1, 2.0));
		}
		
		return hourConstantPenalty;
	}
	
	/**
	 * Computes what the next kill would cost without changing the stored data.
	 */
	public static float previewNextPlayerKillPenalty(SanityData data, long now)
	{
		List<Long> pruned = pruneTimestamps(data.playerKillTimestamps(), now, WINDOW_60_MIN_MS);
		return calculateKillPenalty(pruned, now, PLAYER_BASE_PENALTY, PLAYER_HOUR_CONST_PENALTY);
	}
	
	public static float previewNextAnimalKillPenalty(SanityData data, long now)
	{
		List<Long> pruned = pruneTimestamps(data.animalKillTimestamps(), now, WINDOW_60_MIN_MS);
		return calculateKillPenalty(pruned, now, ANIMAL_BASE_PENALTY, ANIMAL_HOUR_CONST_PENALTY);
	}
	
	public static void recordPlayerKill(ServerPlayer killer)
	{
		long now = System.currentTimeMillis();
		SanityData current = getSanityData(killer);
		
		// Both lists are pruned so stored history never holds entries older than an hour.
		List<Long> prunedPlayerKills = pruneTimestamps(current.playerKillTimestamps(), now, WINDOW_60_MIN_MS);
		List<Long> prunedAnimalKills = pruneTimestamps(current.animalKillTimestamps(), now, WINDOW_60_MIN_MS);
		float penalty = calculateKillPenalty(prunedPlayerKills, now, PLAYER_BASE_PENALTY, PLAYER_HOUR_CONST_PENALTY);
		
		// The new kill is appended only after the penalty is computed, so it is not counted
		// against itself.
		prunedPlayerKills.add(now);
		float newSanity = Mth.clamp(current.sanity() - penalty, MIN_SANITY, MAX_SANITY);
		
		SanityData updated = new SanityData(newSanity, prunedPlayerKills, prunedAnimalKills, now, current.lastPlayerHitTimestamp(), current.recentPlayerHits());
		// The client spike flag is set only when the result is below 50.
		setSanityData(killer, updated, newSanity < LOW_SANITY_START);
	}
	
	public static void recordAnimalKill(ServerPlayer killer)
	{
		long now = System.currentTimeMillis();
		SanityData current = getSanityData(killer);
		
		List<Long> prunedPlayerKills = pruneTimestamps(current.playerKillTimestamps(), now, WINDOW_60_MIN_MS);
		List<Long> prunedAnimalKills = pruneTimestamps(current.animalKillTimestamps(), now, WINDOW_60_MIN_MS);
		float penalty = calculateKillPenalty(prunedAnimalKills, now, ANIMAL_BASE_PENALTY, ANIMAL_HOUR_CONST_PENALTY);
		
		prunedAnimalKills.add(now);
		float newSanity = Mth.clamp(current.sanity() - penalty, MIN_SANITY, MAX_SANITY);
		
		SanityData updated = new SanityData(newSanity, prunedPlayerKills, prunedAnimalKills, now, current.lastPlayerHitTimestamp(), current.recentPlayerHits());
		setSanityData(killer, updated, newSanity < LOW_SANITY_START);
	}
	
	public static void recordPlayerHit(ServerPlayer attacker)
	{
		long now = System.currentTimeMillis();
		SanityData current = getSanityData(attacker);
		
		// A hit within 3 s of the last counted hit is ignored entirely and leaves both the
		// timestamp and the count unchanged.
		if (now - current.lastPlayerHitTimestamp() < PLAYER_HIT_COOLDOWN_MS) return;
		
		// The count restarts when the last counted hit was more than 10 minutes ago; e.g. with two
		// prior hits the penalty is 1 / 3^3 ≈ 0.037.
		int priorHitsInWindow = (now - current.lastPlayerHitTimestamp()) <= WINDOW_10_MIN_MS ? current.recentPlayerHits() : 0;
		float penalty = (float) (PLAYER_HIT_BASE_PENALTY / Math.pow(priorHitsInWindow + 1, 3.0));
		float newSanity = Mth.clamp(current.sanity() - penalty, MIN_SANITY, MAX_SANITY);
		
		// Both the violent-action time and the hit time become now, so regeneration also pauses
		// after a hit.
		SanityData updated = new SanityData(newSanity, current.playerKillTimestamps(), current.animalKillTimestamps(), now, now, priorHitsInWindow + 1);
		setSanityData(attacker, updated, false);
	}
	
	public static void tickServerPlayer(ServerPlayer player)
	{
		if (!player.isAlive()) return;
		
		long now = System.currentTimeMillis();
		SanityData current = getSanityData(player);
		float sanity = current.sanity();
		
		// Regeneration runs only below maximum and once the 10 s idle delay has passed.
		if (sanity < MAX_SANITY && (now - current.lastViolentActionTimestamp()) >= RECOVERY_IDLE_DELAY_MS)
		{
			float recovered = Math.min(MAX_SANITY, sanity + RECOVERY_PER_SECOND);
			boolean crossedThreshold = sanity < LOW_SANITY_START && recovered >= LOW_SANITY_START;
			sanity = recovered;
			
			SanityData updated = current.withSanity(sanity);
			// Stored without setSanityData, so the client is synced only on crossing 50, on
			// reaching 100, or when tickCount is a multiple of 100 (every fifth call, about 5 s).
			player.setData(FwAttachments.SANITY_DATA.get(), updated);
			
			if (crossedThreshold)
			{
				clearSanityDebuffs(player);
				sync(player, sanity, false);
			}
			else if (player.tickCount % 100 == 0 || sanity >= MAX_SANITY)
			{
				sync(player, sanity, false);
			}
		}
		
		// Uses the post-regeneration value, and skips creative and spectator players.
		if (sanity < LOW_SANITY_START && !player.isCreative() && !player.isSpectator())
			tickLowSanityWeakeningEffects(player, sanity, now);
	}
	
	private static void tickLowSanityWeakeningEffects(ServerPlayer player, float sanity, long now)
	{
		float intensity = getInsanityIntensity(sanity);
		if (intensity <= 0.0f) return;
		
		// E.g. intensity 0.5 gives 360000 + 0.5 × (-240000) = 240000 ms, 4 minutes.
		long minIntervalMs = Mth.lerpInt(intensity, (int)MIN_ACTIVITY_INTERVAL_MAX_MS, (int)MIN_ACTIVITY_INTERVAL_MIN_MS);
		long lastActivity = LAST_WEAKENING_ACTIVITY_MS.getOrDefault(player.getUUID(), 0L);
		
		// With no recorded activity the cooldown is skipped, so the first debuff can happen at
		// once.
		if (cooldownNotElapsed(now, lastActivity, minIntervalMs)) return;
		
		RandomSource random = player.getRandom();
		// Per call, from 0.05% at intensity 0 up to 0.4% at intensity 1.
		float triggerChance = 0.0005f + 0.0035f * intensity;
		if (random.nextFloat() >= triggerChance) return;
		
		// The cooldown starts before an effect is picked, so every successful trigger resets it.
		LAST_WEAKENING_ACTIVITY_MS.put(player.getUUID(), now);
		
		// Rolls split as 35% weakness, 27% slowness, 20% mining fatigue, then 13% hunger and 5%
		// nausea; nausea only happens at sanity 12 or less, otherwise that share also goes to
		// hunger.
		int roll = random.nextInt(100);
		Holder<MobEffect> chosenEffect;
		int durationTicks;
		int amplifier = 0;
		
		if (roll < 35) {
			chosenEffect = MobEffects.WEAKNESS;
			durationTicks = Mth.lerpInt(intensity, 80, 160);
			if (intensity > 0.75f && random.nextFloat() < 0.09f) amplifier = 1;
		} else if (roll < 62) {
			chosenEffect = MobEffects.MOVEMENT_SLOWDOWN;
			durationTicks = Mth.lerpInt(intensity, 60, 140);
			if (intensity > 0.85f && random.nextFloat() < 0.07f) amplifier = 1;
		} else if (roll < 82) {
			chosenEffect = MobEffects.DIG_SLOWDOWN;
			durationTicks = Mth.lerpInt(intensity, 80, 160);
		} else if (roll < 95 || sanity > 12.0f) {
			chosenEffect = MobEffects.HUNGER;
			durationTicks = Mth.lerpInt(intensity, 100, 180);
		} else {
			chosenEffect = MobEffects.CONFUSION;
			durationTicks = Mth.lerpInt(intensity, 60, 110);
		}
		
		// Applied with no ambient flag, particles or icon, which is exactly the hidden form
		// removeHiddenEffectIfPresent removes.
		player.addEffect(new MobEffectInstance(chosenEffect, durationTicks, amplifier, false, false, false));
	}
	
	private static boolean cooldownNotElapsed(long now, long lastActivity, long minIntervalMs)
	{
		// Zero means nothing has been recorded for this player.
		if (lastActivity == 0L) return false;
		return (now - lastActivity) < minIntervalMs;
	}
	
	/**
	 * Also covers darkness and blindness, which this class does not apply, and only removes them
	 * when they are hidden.
	 */
	public static void clearSanityDebuffs(ServerPlayer player)
	{
		LAST_WEAKENING_ACTIVITY_MS.remove(player.getUUID());
		removeHiddenEffectIfPresent(player, MobEffects.WEAKNESS);
		removeHiddenEffectIfPresent(player, MobEffects.MOVEMENT_SLOWDOWN);
		removeHiddenEffectIfPresent(player, MobEffects.DIG_SLOWDOWN);
		removeHiddenEffectIfPresent(player, MobEffects.HUNGER);
		removeHiddenEffectIfPresent(player, MobEffects.DARKNESS);
		removeHiddenEffectIfPresent(player, MobEffects.BLINDNESS);
		removeHiddenEffectIfPresent(player, MobEffects.CONFUSION);
	}
	
	private static void removeHiddenEffectIfPresent(ServerPlayer player, Holder<MobEffect> effect)
	{
		MobEffectInstance inst = player.getEffect(effect);
		// Only fully hidden instances are removed, so a matching effect shown with particles, an
		// icon or the ambient flag stays.
		if (inst != null && !inst.isVisible() && !inst.showIcon() && !inst.isAmbient())
			player.removeEffect(effect);
	}
	
	/**
	 * Returns a new mutable list in the original order so callers can append; null gives an empty
	 * list. An entry is kept when now - ts ≤ maxAgeMs, so timestamps later than now are kept too.
	 */
	public static List<Long> pruneTimestamps(List<Long> timestamps, long now, long maxAgeMs)
	{
		List<Long> pruned = new ArrayList<>();
		if (timestamps == null) return pruned;
		
		for (Long ts : timestamps)
			if (now - ts <= maxAgeMs) pruned.add(ts);
		return pruned;
	}
	
	/**
	 * Counts entries with now - ts ≤ windowMs, so the boundary is inclusive.
	 */
	public static int countWithinWindow(List<Long> timestamps, long now, long windowMs)
	{
		if (timestamps == null || timestamps.isEmpty()) return 0;
		
		int count = 0;
		for (Long ts : timestamps)
			if (now - ts <= windowMs) count++;
		return count;
	}
}
