// Stand-in for Minecraft's SoundManager (host not available here): play() records the instance instead of making sound.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
    }

    // Stand-in only: every instance played so far, oldest first.
    public List<SoundInstance> played() {
        return played;
    }
}
