// The example (not part of Minecraft or NeoForge): starts the stand-in server with the mod, joins the owner as an
// operator and runs each stdin line as the owner's command, printing what the owner is sent and what the client shows.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public final class Example {
    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        // Stand-in for the sign-in service: it gives the local player a token in their sign-in settings.
        Path settings = gameDir.resolve("config/fursmp-auth.properties");
        Files.createDirectories(settings.getParent());
        Files.writeString(settings, "token=" + UUID.randomUUID() + "\nnextId=1\n");

        Host.start(gameDir);
        ServerPlayer owner = Host.join("Owner", true);
        if (owner == null) {
            System.out.println("Disconnected while joining.");
            return;
        }
        int shown = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            Host.command(owner, line);
            Host.tick(1);
            List<String> sent = Host.sent(owner);
            for (; shown < sent.size(); shown++) {
                System.out.println("  chat: " + sent.get(shown));
            }
            if (Minecraft.getInstance().screen != null) {
                System.out.println("  screen: " + Minecraft.getInstance().screen.getTitle().getString());
                Client.draw().forEach(text -> System.out.println("    | " + text));
                System.out.println("    buttons: " + Client.buttons());
            }
        }
    }
}
