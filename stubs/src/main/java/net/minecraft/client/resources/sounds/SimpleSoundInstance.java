// Stand-in for Minecraft's SimpleSoundInstance (host not available here): an immutable sound description, no audio.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;

    // Only the location is kept: the rest matters to the real sound engine alone.
    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random,
                               boolean looping, int delay, Attenuation attenuation, double x, double y, double z, boolean relative) {
        this.location = location;
    }

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.getLocation(), SoundSource.MASTER, volume, pitch, SoundInstance.createUnseededRandom(),
                false, 0, Attenuation.NONE, 0.0, 0.0, 0.0, true);
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }
}
