package net.soldara.fwc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/**
 * Starts a fresh stand-in server with the mod before each test. The local client's sign-in
 * settings hold a token, so players join unless a test removes it.
 */
public abstract class HostTest {
    protected static final Path GAME_DIR = Path.of("target", "test-run");
    protected static final Path AUTH_SETTINGS = GAME_DIR.resolve("config/fursmp-auth.properties");

    @BeforeEach
    void startHost() throws IOException {
        // The config folder is created first because Files.writeString does not create folders;
        // both run before Host.start so startup reads the token.
        Files.createDirectories(AUTH_SETTINGS.getParent());
        Files.writeString(AUTH_SETTINGS, "token=test-token\nnextId=7\n");
        Host.start(GAME_DIR);
    }
}
