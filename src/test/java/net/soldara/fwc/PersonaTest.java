/*
 * Checks the persona sheet end to end: spending points through the client screen, admin commands,
 * persistence across a rejoin, server checks on save packets, and the attribute, experience and
 * vision effects that sheet levels drive. Reads go straight to the player's persona attachment and
 * live attribute values, and writes go through chat commands, Client button presses or a save
 * packet sent from the client. The expected values show how levels map to stats: each Strength
 * level adds 0.1 attack damage to the base 1.0 (1.1 at level 1, 1.2 at level 2), and each
 * Endurance level adds 2 max health to the base 20.
 */
package net.soldara.fwc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.client.gui.PersonaSheetScreen;
import net.soldara.fwc.init.FwAttachments;
import net.soldara.fwc.network.persona.SavePersonaSheetC2SPacket;
import net.soldara.fwc.persona.PersonaData;
import standin.Client;
import standin.Host;

class PersonaTest extends HostTest {

    /**
     * Returns the persona attachment as stored on the server-side player.
     */
    private static PersonaData sheet(ServerPlayer p) {
        return p.getData(FwAttachments.PERSONA_DATA.get());
    }

    /**
     * Returns the attribute's current value, modifiers included, so sheet changes show up here.
     */
    private static double attr(ServerPlayer p, Holder<Attribute> a) {
        return p.getAttribute(a).getValue();
    }

    /**
     * Sends a save packet from the client for the given target; the admin flag is what the client
     * claims, and the server decides whether to accept it.
     */
    private static void save(ServerPlayer target, PersonaData data, boolean admin) {
        PacketDistributor.sendToServer(new SavePersonaSheetC2SPacket(target.getUUID(), data, admin));
    }

    @Test
    void playerSpendsPointsOnTheSheetAndSavesItLocked() {
        ServerPlayer alice = Host.join("PerAlice");
        // /sheet opens the sheet screen on the local client.
        assertEquals(1, Host.command(alice, "/sheet"));
        assertInstanceOf(PersonaSheetScreen.class, Minecraft.getInstance().screen);
        // The first "+" and "-" are Strength's, the first row PersonaAttribute declares.
        for (int i = 0; i < 3; i++) assertTrue(Client.press("+"));
        // After three raises the fourth press on Strength is refused.
        assertFalse(Client.press("+"));
        assertTrue(Client.press("-"));
        // Lowering once leaves Strength at 2; the screen then shows 2 of the starting 4 points
        // left.
        assertTrue(Client.draw().contains("PONTOS DISPONÍVEIS: 2"));
        // The first press on save only asks for confirmation, so the server data is still the
        // default.
        assertTrue(Client.press("Salvar"));
        assertEquals(PersonaData.DEFAULT, sheet(alice));
        // Confirming saves the sheet and closes the screen.
        assertTrue(Client.press("Confirmar?"));
        assertNull(Minecraft.getInstance().screen);

        // The stored sheet has Strength 2, two points left and the lock set.
        assertEquals(new PersonaData(2, 0, 0, 0, 0, 0, 2, true), sheet(alice));
        // Strength 2 gives 1.0 + 2 × 0.1 = 1.2 attack damage.
        assertEquals(1.2, attr(alice, Attributes.ATTACK_DAMAGE), 1e-6);
        assertTrue(Host.sent(alice).contains("§6[FurWatch] §aSua ficha foi salva com sucesso!"));
        Host.command(alice, "/sheet");
        // A locked sheet reopens read-only: raising is refused, and only a close button is
        // offered.
        assertFalse(Client.press("+"));
        assertTrue(Client.buttons().contains("Fechar") && !Client.buttons().contains("Salvar"));
    }

    @Test
    void adminCommandsChangeTheTargetAndNonAdminIsRefused() {
        ServerPlayer admin = Host.join("PerAdmin", true);
        ServerPlayer bob = Host.join("PerBob");
        // A player without admin rights gets 0 and the sheet is unchanged.
        assertEquals(0, Host.command(bob, "/sheet admin give PerBob 5"));
        assertEquals(PersonaData.DEFAULT, sheet(bob));

        assertEquals(1, Host.command(admin, "/sheet admin set PerBob endurance 2"));
        // Endurance 2 gives 20 + 2 × 2 = 24 max health.
        assertEquals(24.0, attr(bob, Attributes.MAX_HEALTH), 1e-6);
        // Setting vision to 2 and naming an unknown attribute are both refused with 0.
        assertEquals(0, Host.command(admin, "/sheet admin set PerBob vision 2"));
        assertEquals(0, Host.command(admin, "/sheet admin set PerBob nada 1"));
        Host.command(admin, "/sheet admin give PerBob 3");
        Host.command(admin, "/sheet admin points remove PerBob 1");
        Host.command(admin, "/sheet admin lock PerBob");
        // Points go from the default 4, plus 3, minus 1, to 6; endurance stays 2 and the lock is
        // set.
        assertEquals(new PersonaData(0, 0, 0, 2, 0, 0, 6, true), sheet(bob));
        // Taking 50 from 6 points leaves 0, not a negative count; unlocking clears the flag.
        Host.command(admin, "/sheet admin take PerBob 50");
        Host.command(admin, "/sheet admin unlock PerBob");
        assertEquals(new PersonaData(0, 0, 0, 2, 0, 0, 0, false), sheet(bob));
        Host.command(admin, "/sheet admin info PerBob");
        assertTrue(Host.sent(admin).contains(" §8- §fResistência: §a+2"));

        // An admin can open another player's sheet, even when it has 0 points left.
        assertEquals(1, Host.command(admin, "/sheet admin open PerBob"));
        assertTrue(Client.press("+"));
        // An admin save is written at once without a confirmation step and does not lock the
        // sheet.
        assertTrue(Client.press("Salvar"));
        assertEquals(new PersonaData(1, 0, 0, 2, 0, 0, 0, false), sheet(bob));
        // Strength 1 gives 1.0 + 0.1 = 1.1 attack damage, and the target is told that staff
        // changed the sheet.
        assertEquals(1.1, attr(bob, Attributes.ATTACK_DAMAGE), 1e-6);
        assertTrue(Host.sent(bob).contains("§6[FurWatch] §eSua ficha foi atualizada pela Staff."));

        // Reset restores the default sheet, and max health drops back to 20.
        Host.command(admin, "/sheet admin reset PerBob");
        assertEquals(PersonaData.DEFAULT, sheet(bob));
        assertEquals(20.0, attr(bob, Attributes.MAX_HEALTH), 1e-6);
    }

    @Test
    void sheetSurvivesLeavingAndJoiningAgain() {
        ServerPlayer cara = Host.join("PerCara");
        // The console can run admin commands for a player who holds no admin rights.
        Host.console("/sheet admin set PerCara endurance 3");
        Host.console("/sheet admin lock PerCara");
        PersonaData before = sheet(cara);
        Host.leave(cara);
        // The rejoined player is a new object, so equality here shows the sheet was saved and
        // loaded back.
        ServerPlayer back = Host.join("PerCara");
        assertEquals(before, sheet(back));
        // Endurance 3 reapplied on load gives 20 + 3 × 2 = 26 max health.
        assertEquals(26.0, attr(back, Attributes.MAX_HEALTH), 1e-6);
    }

    @Test
    void serverRefusesOverspentLockedAndForeignSaves() {
        ServerPlayer dan = Host.join("PerDan");
        ServerPlayer eve = Host.join("PerEve");
        // This spend is refused for lack of points, and the sheet stays at the default.
        save(dan, new PersonaData(2, 1, 0, 0, 0, 0, 0, false), false);
        assertEquals(PersonaData.DEFAULT, sheet(dan));
        assertTrue(Host.sent(dan).contains("§c[FurWatch] Pontos insuficientes para salvar esta configuração."));
        // A save that claims admin from a non-admin player for another player's UUID is refused as
        // well.
        save(eve, new PersonaData(3, 0, 0, 0, 0, 0, 9, false), true);
        assertEquals(PersonaData.DEFAULT, sheet(eve));

        // A negative level frees points; the client's point count and lock flag are not trusted.
        save(dan, new PersonaData(3, 0, -1, 2, 0, 0, 99, false), false);
        // The accepted sheet keeps the levels but its points are set to 0 and its lock to true,
        // whatever the packet carried.
        assertEquals(new PersonaData(3, 0, -1, 2, 0, 0, 0, true), sheet(dan));
        // Once locked, a later save from the player is refused with a message saying so.
        save(dan, PersonaData.DEFAULT, false);
        assertEquals(new PersonaData(3, 0, -1, 2, 0, 0, 0, true), sheet(dan));
        assertTrue(Host.sent(dan).contains("§c[FurWatch] Sua ficha já foi salva e está bloqueada."));
    }

    @Test
    void wisdomScalesGainedExperience() {
        ServerPlayer fay = Host.join("PerFay");
        // With wisdom 0, 4 gained points arrive as 4.
        fay.giveExperiencePoints(4);
        assertEquals(4, fay.totalExperience);
        Host.console("/sheet admin set PerFay wisdom 3");
        fay.giveExperiencePoints(4);
        // At wisdom 3, 4 gained points become 7 (11 − 4).
        assertEquals(11, fay.totalExperience);
        Host.console("/sheet admin set PerFay wisdom -3");
        fay.giveExperiencePoints(10);
        // At wisdom −3, 10 gained points become 5 (16 − 11).
        assertEquals(16, fay.totalExperience);
    }

    @Test
    void visionEffectsAreRefreshedAndSwapped() {
        ServerPlayer gus = Host.join("PerGus");
        Host.console("/sheet admin set PerGus vision 1");
        // Vision 1 grants night vision as an ambient effect.
        assertTrue(gus.getEffect(MobEffects.NIGHT_VISION).isAmbient());
        Host.tick(400);
        // After 400 ticks night vision is still at 240 or more ticks, so it is refreshed and does
        // not run out.
        assertTrue(gus.getEffect(MobEffects.NIGHT_VISION).getDuration() >= 240);
        Host.console("/sheet admin set PerGus vision -1");
        // Switching to vision −1 removes night vision at once, and darkness shows up within 200
        // ticks.
        assertNull(gus.getEffect(MobEffects.NIGHT_VISION));
        Host.tick(200);
        assertTrue(gus.hasEffect(MobEffects.DARKNESS));
        Host.console("/sheet admin set PerGus vision 0");
        // Back at vision 0, darkness is removed.
        assertFalse(gus.hasEffect(MobEffects.DARKNESS));
    }
}
