// Stand-in for Minecraft's SoundInstance (host not available here): what a played sound is, for the recording SoundManager.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource createUnseededRandom() {
        return RandomSource.create();
    }

    ResourceLocation getLocation();

    enum Attenuation { NONE, LINEAR }
}
