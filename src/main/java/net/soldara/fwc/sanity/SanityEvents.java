/*
 * Server-side handlers that feed game events into SanityService. Login, respawn and dimension
 * change send the stored sanity to the client. Cloning after death resets the data to DEFAULT, and
 * any other clone copies it over. Kills and player-on-player damage charge the responsible player,
 * and the player tick runs the service's per-second update.
 */
package net.soldara.fwc.sanity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.soldara.fwc.init.FwAttachments;

@EventBusSubscriber(modid = "fursmp")
public class SanityEvents
{
	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			SanityData data = SanityService.getSanityData(player);
			SanityService.sync(player, data.sanity(), false);
		}
	}
	
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			SanityData data = SanityService.getSanityData(player);
			SanityService.sync(player, data.sanity(), false);
		}
	}
	
	@SubscribeEvent
	public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			SanityData data = SanityService.getSanityData(player);
			SanityService.sync(player, data.sanity(), false);
		}
	}
	
	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		if (event.getEntity() instanceof ServerPlayer newPlayer) {
			if (event.isWasDeath()) {
				// Dying wipes sanity and all kill and hit history, not just the value.
				newPlayer.setData(FwAttachments.SANITY_DATA.get(), SanityData.DEFAULT);
				SanityService.sync(newPlayer, SanityData.MAX_SANITY, false);
			} else {
				// On a clone that is not a death, the whole record, history included, is carried
				// to the new player object.
				SanityData originalData = SanityService.getSanityData(event.getOriginal());
				newPlayer.setData(FwAttachments.SANITY_DATA.get(), originalData);
				SanityService.sync(newPlayer, originalData.sanity(), false);
			}
		}
	}
	
	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		LivingEntity victim = event.getEntity();
		// Kills are only counted on the server, where the attachment is authoritative.
		if (victim.level().isClientSide()) return;
		
		ServerPlayer killer = resolvePlayerKiller(victim, event.getSource().getEntity());
		// Deaths with no player credit, and self-kills, change nothing.
		if (killer == null || killer == victim) return;
		
		// Only players and entities accepted by isAnimalEntity are penalised; monsters and other
		// mobs cost no sanity.
		if (victim instanceof Player) {
			SanityService.recordPlayerKill(killer);
		} else if (SanityService.isAnimalEntity(victim)) {
			SanityService.recordAnimalKill(killer);
		}
	}
	
	@SubscribeEvent
	public static void onLivingDamagePost(LivingDamageEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer target)) return;
		// Damage of 0.5 or less is ignored, as is a hit that leaves the target dead, so a killing
		// blow is charged only through onLivingDeath.
		if (target.level().isClientSide() || event.getNewDamage() <= 0.5f || target.isDeadOrDying()) return;
		
		Entity sourceEntity = event.getSource().getEntity();
		// Uses the causing entity of the damage source, so a shot from a player counts as that
		// player's hit.
		if (sourceEntity instanceof ServerPlayer attacker && attacker != target) {
			SanityService.recordPlayerHit(attacker);
		}
	}
	
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Runs every 20 ticks, about once a second at the normal tick rate, which is the unit
			// RECOVERY_PER_SECOND assumes.
			if (player.tickCount % 20 == 0) {
				SanityService.tickServerPlayer(player);
			}
		}
	}
	
	/**
	 * Prefers the player behind the killing damage and otherwise falls back to the victim's kill
	 * credit, so a player still gets the kill when the final damage came from a non-player cause;
	 * returns null when neither is a server player.
	 */
	private static ServerPlayer resolvePlayerKiller(LivingEntity victim, Entity directSource)
	{
		if (directSource instanceof ServerPlayer player) {
			return player;
		} else if (victim.getKillCredit() instanceof ServerPlayer killCreditPlayer) {
			return killCreditPlayer;
		}
		return null;
	}
}
