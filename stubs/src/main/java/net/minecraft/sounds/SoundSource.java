// Stand-in for Minecraft's SoundSource (host not available here): the volume categories.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Minecraft also has MUSIC, RECORDS, WEATHER, HOSTILE, NEUTRAL and VOICE.
     */
    MASTER, BLOCKS, PLAYERS, AMBIENT
}
