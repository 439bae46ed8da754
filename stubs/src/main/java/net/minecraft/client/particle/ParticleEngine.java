// Stand-in for Minecraft's ParticleEngine (host not available here): provider registry; no particles are made or drawn.
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
    private static final SpriteSet NO_SPRITES = new SpriteSet() {
    };
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Providers get an empty sprite set, where Minecraft supplies loaded textures.
        providers.put(type, registration.create(NO_SPRITES));
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
