// Stand-in for Minecraft's GameType (host not available here): the game modes.
package net.minecraft.world.level;

public enum GameType {
    /**
     * There is no ADVENTURE here, unlike Minecraft.
     */
    SURVIVAL, CREATIVE, SPECTATOR
}
