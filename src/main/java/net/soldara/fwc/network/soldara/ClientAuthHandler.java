package net.soldara.fwc.network.soldara;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.FwMain;
import net.soldara.fwc.network.soldara.packets.AuthResponsePacket;

/**
 * Client side of the configuration-phase authentication: answers the server's request with the
 * token stored in config/fursmp-auth.properties.
 */
public class ClientAuthHandler {

    /**
     * This runs on the client when the server's request arrives during the configuration phase.
     */
    public static void onAuthRequest(IPayloadContext context) {
        Properties props = new Properties();
        // The file is resolved against the game directory, not the working directory.
        Path file = FMLPaths.GAMEDIR.get().resolve("config").resolve("fursmp-auth.properties");
        // A missing or unreadable file sends empty values, which the server rejects.
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                // Reading through a UTF-8 Reader keeps non-ASCII values intact. Properties.load
                // with an InputStream would read them as ISO-8859-1.
                props.load(reader);
            } catch (IOException e) {
                // Keys loaded before the error are kept; any missing key falls back to an empty
                // string.
                FwMain.LOGGER.error("Failed to read {}", file, e);
            }
        }

        // The username comes from the client session, not from the file.
        String username = Minecraft.getInstance().getUser().getName();
        // Trimming turns a value of only spaces into an empty token.
        String token = props.getProperty("token", "").trim();
        String nextId = props.getProperty("nextId", "").trim();
        // The reply goes back on the same connection that asked for it.
        context.reply(new AuthResponsePacket(username, token, nextId));
    }
}
