/*
 * Tests the join-time authentication. The first client gets the auth request, finishes logging in
 * and appears in the player list. Once the settings hold no token, a second client is refused with
 * ServerAuthHandler's disconnect text and never becomes an online player.
 */
package net.soldara.fwc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.soldara.fwc.network.soldara.packets.AuthRequestPacket;
import net.soldara.fwc.network.sanity.SanitySyncS2CPacket;
import standin.Host;
import standin.Net;

class AuthTest extends HostTest {

    @Test
    void playerWithATokenJoinsAndOneWithoutIsRefused() throws IOException {
        ServerPlayer alice = Host.join("AuthAlice");
        assertNotNull(alice);
        // The auth request is the first packet the player receives, ahead of anything sent once
        // login completes.
        assertInstanceOf(AuthRequestPacket.class, Net.received(alice).get(0));
        // Logged in: the login listeners ran and the player is online.
        assertTrue(Net.received(alice).stream().anyMatch(SanitySyncS2CPacket.class::isInstance));
        assertEquals(alice, Host.server().getPlayerList().getPlayerByName("AuthAlice"));

        // Rewrites the settings with only a nextId line, so the next client reads an empty token
        // and the server refuses it.
        Files.writeString(AUTH_SETTINGS, "nextId=8\n");
        assertNull(Host.join("AuthBob"));
        // Offline-mode UUID derived from the name, used to look up the disconnect reason for a
        // player who never became a ServerPlayer.
        UUID bob = UUID.nameUUIDFromBytes("OfflinePlayer:AuthBob".getBytes());
        assertEquals("§c[FurWatch] Falha na autenticação: token ausente ou inválido.", Net.disconnectReason(bob).getString());
        assertNull(Host.server().getPlayerList().getPlayerByName("AuthBob"));
    }
}
