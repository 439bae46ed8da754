/*
 * Exercises PDA messaging and linking through the server command path, with each player joining
 * through Host and getting a PDA item that is optionally linked by using it. The helpers read the
 * PDA's data component straight off inventory slot 0 and check the last chat line a player got, so
 * each assertion sees the state the command left behind. The tests cover delivery to both chats
 * and both PDAs, the /msg and /w aliases, linking and keeping ownership, and each refusal case. A
 * refusal is checked both by its zero result and by the lack of any stored message or relayed
 * text.
 */
package net.soldara.fwc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.soldara.fwc.init.FwDataComponents;
import net.soldara.fwc.init.FwModEffects;
import net.soldara.fwc.init.FwModItems;
import net.soldara.fwc.pda.data.PdaContact;
import net.soldara.fwc.pda.data.PdaData;
import net.soldara.fwc.pda.data.PdaMessage;
import net.soldara.fwc.pda.network.SyncPdaDataS2CPacket;
import standin.Host;
import standin.Net;

class PdaTest extends HostTest {

    /**
     * Joins a player and gives them a fresh PDA; when link is true, using the main hand links it
     * to that player. This relies on the given item landing in the held slot.
     */
    private static ServerPlayer withPda(String name, boolean link) {
        ServerPlayer p = Host.join(name);
        Host.give(p, new ItemStack(FwModItems.PDA.get()));
        if (link) Host.useItem(p, InteractionHand.MAIN_HAND);
        return p;
    }

    /**
     * Reads the PDA data component from slot 0, where give places the item; for an unlinked PDA
     * this can be null (see the linking test).
     */
    private static PdaData pda(ServerPlayer p) {
        return p.getInventory().getItem(0).get(FwDataComponents.PDA_DATA.get());
    }

    /**
     * Returns the newest chat line sent to the player; it throws if nothing has been sent yet.
     */
    private static String last(ServerPlayer p) {
        List<String> lines = Host.sent(p);
        return lines.get(lines.size() - 1);
    }

    /**
     * A refused command must return 0 and leave a message containing the expected text; the
     * command is the failure label, and the last line is shown if the text is missing.
     */
    private static void assertRefused(ServerPlayer p, String command, String text) {
        assertEquals(0, Host.command(p, command), command);
        assertTrue(last(p).contains(text), last(p));
    }

    @Test
    void tellDeliversToBothChatsAndPdasInsteadOfVanillaWhisper() {
        // Both players are linked, so neither refusal applies and the command returns 1.
        ServerPlayer a = withPda("PdaAlice", true), b = withPda("PdaBob", true);
        assertEquals(1, Host.command(a, "/tell PdaBob hello there"));

        // The sender's copy names the recipient and the recipient's copy names the sender; both
        // share the same frame and formatting codes.
        assertEquals("§3[§b FurWatch §8// §7Para: §bPdaBob§3] §fhello there", last(a));
        assertEquals("§3[§b FurWatch §8// §eDe: §bPdaAlice§3] §fhello there", last(b));
        // Vanilla whisper wording must not show up in either chat, which shows /tell no longer
        // runs the vanilla command.
        assertFalse(Host.sent(a).stream().anyMatch(s -> s.contains("whisper")));
        assertFalse(Host.sent(b).stream().anyMatch(s -> s.contains("whisper")));

        // One message object is stored in both PDAs, so equality against the sender's first entry
        // checks the recipient's copy too.
        PdaMessage m = pda(a).messages().get(0);
        assertEquals(List.of(m), pda(a).messages());
        assertEquals(List.of(m), pda(b).messages());
        assertEquals(List.of(a.getUUID(), "PdaAlice", b.getUUID(), "PdaBob", "hello there"),
                List.of(m.senderUuid(), m.senderName(), m.recipientUuid(), m.recipientName(), m.text()));
        // Each side gets exactly one contact: the other player's UUID and name.
        assertEquals(List.of(new PdaContact(b.getUUID(), "PdaBob")), pda(a).contacts());
        assertEquals(List.of(new PdaContact(a.getUUID(), "PdaAlice")), pda(b).contacts());
        // The recipient is sent a sync packet carrying their updated PDA data.
        assertTrue(Net.received(b).contains(new SyncPdaDataS2CPacket(pda(b))));
    }

    @Test
    void msgAndWReachTheSameCommandWithoutDuplicatingContacts() {
        ServerPlayer a = withPda("PdaAmy", true), b = withPda("PdaBen", true);
        // A reply in the other direction through a different alias must append to the same history
        // and not add a second contact entry.
        assertEquals(1, Host.command(a, "/msg PdaBen one"));
        assertEquals(1, Host.command(b, "/w PdaAmy two"));

        assertEquals(List.of("one", "two"), pda(a).messages().stream().map(PdaMessage::text).toList());
        assertEquals(List.of("one", "two"), pda(b).messages().stream().map(PdaMessage::text).toList());
        assertEquals(List.of(new PdaContact(b.getUUID(), "PdaBen")), pda(a).contacts());
        assertEquals(List.of(new PdaContact(a.getUUID(), "PdaAmy")), pda(b).contacts());
        // After the reply, the newest line in the first sender's chat is the incoming "two" from
        // the other player.
        assertTrue(last(a).endsWith("De: §bPdaBen§3] §ftwo"), last(a));
        assertFalse(Host.sent(b).stream().anyMatch(s -> s.contains("whisper")));
    }

    @Test
    void usingAnUnlinkedPdaLinksItAndALinkedOneKeepsItsOwner() {
        ServerPlayer a = withPda("PdaAda", false);
        PdaData before = pda(a);
        // Before use, an unlinked PDA has either no data component or data with no owner.
        assertTrue(before == null || !before.hasOwner());
        // Linking returns CONSUME and fills in both the owner UUID and name.
        assertEquals(InteractionResult.CONSUME, Host.useItem(a, InteractionHand.MAIN_HAND));
        assertEquals(a.getUUID(), pda(a).ownerUuid().orElseThrow());
        assertEquals("PdaAda", pda(a).ownerName());
        assertTrue(last(a).contains("PDA vinculado a §ePdaAda"), last(a));

        ServerPlayer b = Host.join("PdaBea");
        // A copy of the linked item is handed to a second player, so its owner data moves with it.
        Host.give(b, a.getInventory().getItem(0).copy());
        // Using a PDA that already has an owner returns PASS and leaves the first owner in place.
        assertEquals(InteractionResult.PASS, Host.useItem(b, InteractionHand.MAIN_HAND));
        assertEquals(a.getUUID(), pda(b).ownerUuid().orElseThrow());
    }

    @Test
    void emptySelfAndBlockedMessagesAreRefused() {
        ServerPlayer a = withPda("PdaAbe", true), b = withPda("PdaBo", true);
        // Text made only of spaces counts as empty.
        assertRefused(a, "/tell PdaBo    ", "não pode estar vazia");
        assertRefused(a, "/tell PdaAbe hi", "para si mesmo");
        // The blocked effect on the recipient refuses the message and names the recipient.
        b.addEffect(new MobEffectInstance(FwModEffects.SIGNAL_BLOCKED, 100));
        assertRefused(a, "/tell PdaBo hi", "§ePdaBo §cestá com o sinal bloqueado");
        // Once the sender is blocked too, the sender's own no-signal refusal is the one reported.
        a.addEffect(new MobEffectInstance(FwModEffects.SIGNAL_BLOCKED, 100));
        assertRefused(a, "/tell PdaBo hi", "[SEM SINAL]");

        // No refused attempt may store a message on either side or put the text in the recipient's
        // chat.
        assertTrue(pda(a).messages().isEmpty());
        assertTrue(pda(b).messages().isEmpty());
        assertTrue(Host.sent(b).stream().noneMatch(s -> s.contains("hi")));
    }

    @Test
    void senderAndRecipientNeedALinkedPda() {
        ServerPlayer a = withPda("PdaAri", true), c = Host.join("PdaCid");
        // With no PDA at all, the sender is refused.
        assertRefused(c, "/tell PdaAri hi", "precisa ter um PDA");
        Host.give(c, new ItemStack(FwModItems.PDA.get()));
        // Holding an unlinked PDA gets a different refusal that asks the player to link it first.
        assertRefused(c, "/tell PdaAri hi", "Vincule-o antes de usar");
        // A linked sender is refused when the recipient has only an unlinked PDA.
        assertRefused(a, "/tell PdaCid hi", "§ePdaCid §cnão possui um PDA registrado");

        assertTrue(pda(a).messages().isEmpty());
        // The unlinked player never gets a framed message line.
        assertTrue(Host.sent(c).stream().noneMatch(s -> s.contains("FurWatch §8//")));
    }
}
