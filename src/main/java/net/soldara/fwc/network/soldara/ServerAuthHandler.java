package net.soldara.fwc.network.soldara;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.FwMain;
import net.soldara.fwc.network.soldara.packets.AuthResponsePacket;
import net.soldara.fwc.network.soldara.packets.AuthTaskPayload;

/**
 * Server side of the authentication: a client without a token is disconnected, otherwise the auth
 * task is finished and the login continues.
 */
public class ServerAuthHandler {

    /**
     * This runs on the server for each auth reply during the configuration phase.
     */
    public static void onAuthResponse(AuthResponsePacket packet, IPayloadContext context) {
        String token = packet.getToken();
        // A null token or one of only whitespace is refused. Because the client trims, a blank
        // token line also ends up here.
        if (token == null || token.isBlank()) {
            FwMain.LOGGER.warn("Authentication refused for {}: missing token", packet.getUsername());
            context.disconnect(Component.literal("§c[FurWatch] Falha na autenticação: token ausente ou inválido."));
            return;
        }

        FwMain.LOGGER.info("Authentication accepted for {}", packet.getUsername());
        // The login waits until this task is finished, and only then does the connection move past
        // configuration.
        context.finishCurrentTask(AuthTaskPayload.TYPE);
    }
}
