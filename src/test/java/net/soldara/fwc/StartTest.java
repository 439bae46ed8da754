/*
 * Checks an admin player's first steps: opening the sheet screen, which shows their name in upper
 * case and the 4 starting points, then running /sanity for their own report. The report is read
 * from the start of the chat lines the player got, so it assumes nothing was sent earlier in the
 * test.
 */
package net.soldara.fwc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.soldara.fwc.client.gui.PersonaSheetScreen;
import standin.Client;
import standin.Host;

class StartTest extends HostTest {

    @Test
    void ownerJoinsOpensTheSheetAndReadsTheirSanity() {
        ServerPlayer owner = Host.join("StartOwner", true);

        Host.command(owner, "/sheet");
        assertInstanceOf(PersonaSheetScreen.class, Minecraft.getInstance().screen);
        List<String> drawn = Client.draw();
        assertTrue(drawn.contains("STARTOWNER"));
        assertTrue(drawn.contains("PONTOS DISPONÍVEIS: 4"));

        Host.command(owner, "/sanity");
        List<String> sent = Host.sent(owner);
        assertTrue(sent.get(0).contains("FurWatch Sanidade: §eStartOwner"), sent.toString());
        // A new player starts at 100.00% sanity, labelled stable.
        assertEquals("§7Nível de Sanidade: §a100.00% §8(§aEstável§8)", sent.get(1));
    }
}
