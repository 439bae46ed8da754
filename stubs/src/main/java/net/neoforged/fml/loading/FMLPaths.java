// Stand-in for FML's FMLPaths (host not available here): the game directory, set by the host at start.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    private static Path gameDir = Path.of("").toAbsolutePath();

    public Path get() {
        return gameDir;
    }

    /** Stand-in only: the host points the game directory at its run folder. */
    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }
}
