/*
 * Covers player sanity on both sides: server-side losses from kills and hits, admin commands,
 * recovery, respawn handling, and the client's view through sync packets, camera shake and
 * heartbeat sounds. Server values are read from the player's sanity attachment, and client values
 * from SanityClientHandler or the sync packets Net recorded. Kill penalties shrink for kills close
 * together, so the pure calculateKillPenalty test pins down the numbers that the kill tests depend
 * on. Several tests put hand-made SanityData in place, with timestamps relative to the wall clock,
 * to set up cooldown and idle-delay cases.
 */
package net.soldara.fwc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.soldara.fwc.client.sanity.SanityClientHandler;
import net.soldara.fwc.init.FwAttachments;
import net.soldara.fwc.network.sanity.SanitySyncS2CPacket;
import net.soldara.fwc.sanity.SanityData;
import net.soldara.fwc.sanity.SanityService;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.Host;
import standin.Net;

class SanityTest extends HostTest {
    /**
     * One minute in milliseconds, the unit for the kill timestamps in the penalty test.
     */
    private static final long MIN = 60_000L;

    private static float sanity(ServerPlayer p) {
        return p.getData(FwAttachments.SANITY_DATA.get()).sanity();
    }

    /**
     * Returns the newest sanity sync packet the player's client got; it throws if there was none.
     */
    private static SanitySyncS2CPacket lastSync(ServerPlayer p) {
        List<?> got = Net.received(p).stream().filter(SanitySyncS2CPacket.class::isInstance).toList();
        return (SanitySyncS2CPacket) got.get(got.size() - 1);
    }

    /**
     * 100 damage from a player attack source kills the victim and counts as a kill by the killer.
     */
    private static void kill(ServerPlayer killer, ServerPlayer victim) {
        victim.hurt(Host.level().damageSources().playerAttack(killer), 100);
    }

    @Test
    void killingAPlayerCostsTenAndTheClientReceivesIt() {
        ServerPlayer killer = Host.join("SanKiller");
        kill(killer, Host.join("SanVictim"));
        // The first kill costs the full 10 points, and the client gets the new value.
        assertEquals(90.0F, sanity(killer), 1e-4);
        assertEquals(90.0F, SanityClientHandler.getClientSanity(), 1e-4);
        kill(killer, Host.join("SanVictim2"));
        // A second kill right after the first costs only 1.25 (90 − 1.25 = 88.75), matching the
        // one-recent-kill case in the penalty test.
        assertEquals(88.75F, SanityClientHandler.getClientSanity(), 1e-4);
    }

    @Test
    void adminsChangeSanityAndOthersAreRefused() {
        ServerPlayer admin = Host.join("SanAdmin", true);
        ServerPlayer target = Host.join("SanTarget");
        assertEquals(1, Host.command(admin, "/sanity set SanTarget 40"));
        // The second packet field is true for this drop from 100 to 40 and false for the rise to
        // 45 below; the /sanidade alias reaches the same command.
        assertEquals(new SanitySyncS2CPacket(40.0F, true), lastSync(target));
        Host.command(admin, "/sanidade add SanTarget 5");
        assertEquals(new SanitySyncS2CPacket(45.0F, false), lastSync(target));
        // Removing 70 from 45 stops at 0 rather than going negative.
        Host.command(admin, "/sanity remove SanTarget 70");
        assertEquals(0.0F, sanity(target));
        assertEquals(1, Host.command(admin, "/sanity get SanTarget"));
        // At 0 the get report shows two decimals and names the collapse state.
        assertTrue(Host.sent(admin).stream().anyMatch(s -> s.contains("0.00%") && s.contains("Colapso Mental")));
        Host.command(admin, "/sanity reset SanTarget");
        assertEquals(SanityData.DEFAULT, target.getData(FwAttachments.SANITY_DATA.get()));
        // Reset restores the whole default record, and the client is sent 100.
        assertEquals(100.0F, lastSync(target).sanity());

        // A non-admin player is refused even when they target themselves.
        assertEquals(0, Host.command(target, "/sanity set SanTarget 10"));
        assertEquals(100.0F, sanity(target));
    }

    @Test
    void aSpikeBelowFiftyShakesTheCamera() {
        ServerPlayer admin = Host.join("SanShaken", true);
        Host.command(admin, "/sanity set SanShaken 60");
        Client.tick();
        // At 60 the camera offsets stay all zero.
        assertArrayEquals(new float[3], Client.lastCamera());
        Host.command(admin, "/sanity set SanShaken 40");
        Client.tick();
        // Dropping to 40 gives a non-zero value in the third camera offset on the next client
        // tick.
        assertNotEquals(0.0F, Client.lastCamera()[2]);
    }

    @Test
    void lowSanityBringsHeartbeatsOverClientTicks() {
        ServerPlayer admin = Host.join("SanHeart", true);
        ResourceLocation heartbeat = ResourceLocation.fromNamespaceAndPath("fursmp", "heartbeat");
        // The seed fixes the player's random rolls, so when the heartbeat plays is repeatable.
        admin.getRandom().setSeed(4L);
        // Sounds are counted from here, so anything played before the test does not count.
        int before = Minecraft.getInstance().getSoundManager().played().size();
        for (int i = 0; i < 1500; i++) Client.tick();
        // 1500 ticks at full sanity play no new sound.
        assertEquals(before, Client.sounds().size());
        Host.command(admin, "/sanity set SanHeart 0");
        // At 0 sanity the loop ticks until a heartbeat plays, up to 4000 ticks.
        for (int i = 0; i < 4000 && !Client.sounds().subList(before, Client.sounds().size()).contains(heartbeat); i++) Client.tick();
        assertTrue(Client.sounds().subList(before, Client.sounds().size()).contains(heartbeat));
    }

    @Test
    void killPenaltyDecaysByWindow() {
        long now = 100 * MIN;
        // With no earlier kills, the penalty is the base 10.
        assertEquals(10.0F, SanityService.calculateKillPenalty(List.of(), now, 10, 20));
        // One kill five minutes ago cuts it to 10/8 = 1.25.
        assertEquals(1.25F, SanityService.calculateKillPenalty(List.of(now - 5 * MIN), now, 10, 20), 1e-5);
        // Kills at eight and two minutes ago give 10/27.
        assertEquals(10.0F / 27, SanityService.calculateKillPenalty(List.of(now - 8 * MIN, now - 2 * MIN), now, 10, 20), 1e-5);
        // A kill twenty minutes ago gives 10/4 = 2.5.
        assertEquals(2.5F, SanityService.calculateKillPenalty(List.of(now - 20 * MIN), now, 10, 20), 1e-5);
        // A kill forty minutes ago doubles the base to 20, and one seventy minutes ago goes back
        // to 10.
        assertEquals(20.0F, SanityService.calculateKillPenalty(List.of(now - 40 * MIN), now, 10, 20));
        assertEquals(10.0F, SanityService.calculateKillPenalty(List.of(now - 70 * MIN), now, 10, 20));
        // A timestamp one minute in the future gives 1.25, the same as the five-minute case.
        assertEquals(1.25F, SanityService.calculateKillPenalty(List.of(now + MIN), now, 10, 20), 1e-5);
    }

    @Test
    void hitsCostOncePerCooldownAndDecay() {
        ServerPlayer attacker = Host.join("SanHitter");
        ServerPlayer victim = Host.join("SanHit");
        // Hurting a player with a damage source alone, including self-damage, costs the attacker
        // no sanity.
        victim.hurt(Host.level().damageSources().playerAttack(attacker), 0.5F);
        attacker.hurt(Host.level().damageSources().playerAttack(attacker), 1);
        assertEquals(100.0F, sanity(attacker));
        attacker.attack(victim);
        // Two swings in a row cost 1 only once, because the second falls inside the cooldown.
        attacker.attack(victim);
        assertEquals(99.0F, sanity(attacker));
        long past = System.currentTimeMillis() - 4_000L;
        // Puts in data with sanity 99, a last hit four seconds ago and one hit counted, so the
        // cooldown has passed.
        attacker.setData(FwAttachments.SANITY_DATA.get(), new SanityData(99, List.of(), List.of(), past, past, 1));
        attacker.attack(victim);
        // The next hit then costs 0.125, giving 98.875 on the client.
        assertEquals(98.875F, SanityClientHandler.getClientSanity(), 1e-4);
    }

    @Test
    void recoveryWaitsForTheIdleDelayAndCrossingFiftyClearsDebuffs() {
        ServerPlayer player = Host.join("SanCalm");
        long now = System.currentTimeMillis();
        // The last change is dated now, so 20 ticks bring no recovery.
        player.setData(FwAttachments.SANITY_DATA.get(), new SanityData(40, List.of(), List.of(), now, 0, 0));
        Host.tick(20);
        assertEquals(40.0F, sanity(player));
        player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 1000, 0, false, false, false));
        // With the last change 11 seconds old, the idle delay has passed and recovery starts.
        player.setData(FwAttachments.SANITY_DATA.get(), new SanityData(49.999F, List.of(), List.of(), now - 11_000L, 0, 0));
        Host.tick(20);
        // Recovering from 49.999 to above 50 clears Weakness, and the client receives the new
        // value.
        assertTrue(sanity(player) > 50.0F);
        assertEquals(sanity(player), SanityClientHandler.getClientSanity());
        assertFalse(player.hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void deathResetsSanityButOtherClonesKeepIt() {
        ServerPlayer player = Host.join("SanMortal");
        kill(player, Host.join("SanPrey"));
        // With the second argument false, sanity and the kill record carry over to the new player.
        player = Host.respawn(player, false);
        assertEquals(90.0F, sanity(player));
        assertEquals(1, player.getData(FwAttachments.SANITY_DATA.get()).playerKillTimestamps().size());
        // With true, the player comes back with default sanity, and the client sees 100.
        player = Host.respawn(player, true);
        assertEquals(SanityData.DEFAULT, player.getData(FwAttachments.SANITY_DATA.get()));
        assertEquals(100.0F, SanityClientHandler.getClientSanity());
    }
}
