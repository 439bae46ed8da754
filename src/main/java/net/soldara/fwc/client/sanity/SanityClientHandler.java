/*
 * Keeps a client-side copy of the synced sanity value and turns it into horror effects: heartbeat
 * sounds, static noise, a red-tinted vignette, camera tremor, FOV pulses and sounds placed behind
 * the player. onSanitySynced stores the clamped value, and onClientTick smooths it into an
 * intensity, decays every pulse and, after a cooldown, rolls random discrete events that set the
 * pulse, heartbeat and tremor fields. The render, camera-angle and FOV handlers only read those
 * static fields each frame. onClientLogout puts the effect state back to its starting values.
 */
package net.soldara.fwc.client.sanity;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.soldara.fwc.init.FwModSounds;
import net.soldara.fwc.sanity.SanityService;

public final class SanityClientHandler {

    private SanityClientHandler() {
    }

    // Textures / Shaders
    private static final ResourceLocation VIGNETTE_TEXTURE = ResourceLocation.withDefaultNamespace("textures/misc/vignette.png");
    /**
     * Both noise textures are sampled as 256x256 tiles, shifted by the random noiseOffsetU and
     * noiseOffsetV.
     */
    private static final ResourceLocation VHS_NOISE_TEXTURE = ResourceLocation.fromNamespaceAndPath("fursmp", "textures/shaders/vhs_noise.png");
    private static final ResourceLocation SUPER_NOISE_TEXTURE = ResourceLocation.fromNamespaceAndPath("fursmp", "textures/shaders/super_noise.png");

    // Client-side effective sanity (synced)
    private static float clientSanity = SanityService.MAX_SANITY;

    // Smoothed intensity for gradual fading
    private static float smoothedIntensity = 0.0F;

    // Intensity-based countdown until the next discrete scary moment may trigger.
    private static int nextActivityCooldownTicks = 20 * 60;

    /**
     * Heartbeats still to play, ticks until the next one, and a 0..1 flash strength that drives
     * the vignette and the FOV squeeze.
     */
    private static int remainingHeartbeats = 0;
    private static int heartbeatStepTimer = 0;
    private static float heartbeatPulse = 0.0F;

    /**
     * staticPulse eases toward staticPulseTarget, and the target drops to zero once the duration
     * runs out.
     */
    private static float staticPulse = 0.0F;
    private static float staticPulseTarget = 0.0F;
    private static int staticPulseDurationTicks = 0;

    /**
     * Tremor stays at full strength while cameraTremorTicks is positive, then decays by 0.82 each
     * tick.
     */
    private static int cameraTremorTicks = 0;
    private static float tremorIntensity = 0.0F;

    // Animation offsets for noise
    private static int noiseOffsetU = 0;
    /**
     * Both offsets are redrawn in 0..255 on each tick where static is visible.
     */
    private static int noiseOffsetV = 0;

    /**
     * Called from network packet when sanity changes on server and is synced to client
     */
    public static void onSanitySynced(float sanity, boolean triggerSpike) {
        // Only the clamped value is stored, so out-of-range packets can't push the intensity past
        // what the limits give.
        clientSanity = Mth.clamp(sanity, SanityService.MIN_SANITY, SanityService.MAX_SANITY);
        // If sanity dropped recently (and we're in the scary range), trigger a little tremor
        if (triggerSpike && clientSanity < SanityService.LOW_SANITY_START) {
            float intensity = SanityService.getInsanityIntensity(clientSanity);
            // Math.max means a new spike can lengthen or strengthen a tremor already running, but
            // never cut it short; for an intensity of 1, the strength becomes 0.7.
            cameraTremorTicks = Math.max(cameraTremorTicks, 18);
            tremorIntensity = Math.max(tremorIntensity, 0.25F + 0.45F * intensity);
        }
    }

    /**
     * @return Client sanity (synced from server, do not trust as source-of-truth)
     */
    public static float getClientSanity() {
        return clientSanity;
    }

    /**
     * Noise offsets are not reset here; they only change where the static is drawn.
     */
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        clientSanity = SanityService.MAX_SANITY;
        smoothedIntensity = 0.0F;
        nextActivityCooldownTicks = 20 * 60;
        remainingHeartbeats = 0;
        heartbeatStepTimer = 0;
        heartbeatPulse = 0.0F;
        staticPulse = 0.0F;
        staticPulseTarget = 0.0F;
        staticPulseDurationTicks = 0;
        cameraTremorTicks = 0;
        tremorIntensity = 0.0F;
    }

    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;

        // Returning here freezes every timer, including the event cooldown, while paused or
        // outside a world.
        if (player == null || minecraft.level == null || minecraft.isPaused()) {
            return;
        }

        // No new events start in these modes, and the cooldown does not count down; the
        // multipliers bring the overlays back to zero over a few ticks.
        if (player.isCreative() || player.isSpectator() || !player.isAlive()) {
            // Fade out quickly for these modes
            smoothedIntensity = Mth.lerp(0.1F, smoothedIntensity, 0.0F);
            remainingHeartbeats = 0;
            heartbeatPulse *= 0.85F;
            staticPulseTarget = 0.0F;
            staticPulse *= 0.85F;
            cameraTremorTicks = 0;
            tremorIntensity *= 0.82F;
            return;
        }

        // Smooth the intensity toward the current goal
        float targetIntensity = SanityService.getInsanityIntensity(clientSanity);
        // Moves 5% of the remaining gap per tick; going from 0 toward a target of 1 gives 0.05,
        // then about 0.0975, and so on.
        smoothedIntensity = Mth.lerp(0.05F, smoothedIntensity, targetIntensity);

        // Pulses fade every tick
        heartbeatPulse *= 0.86F;
        // The heartbeat pulse decays by 0.86 per tick, and beats are at least 22 ticks apart, so
        // by the next beat the pulse is down to about 0.86^22 ≈ 0.036.
        if (cameraTremorTicks > 0) {
            cameraTremorTicks--;
        } else {
            tremorIntensity *= 0.82F;
        }

        // With the target at 0.45 and a duration of 70 ticks, the pulse climbs 8% of the gap per
        // tick, then eases back down once the target is cleared.
        if (staticPulseDurationTicks > 0) {
            staticPulseDurationTicks--;
        } else {
            staticPulseTarget = 0.0F;
        }
        staticPulse = Mth.lerp(0.08F, staticPulse, staticPulseTarget);


        // If no active effect can spawn anymore, stop any pending heartbeats.
        if (smoothedIntensity <= 0.002F) {
            // Below this level the noise offsets stop changing and the cooldown stops counting
            // down until intensity rises again.
            remainingHeartbeats = 0;
            return;
        }

        RandomSource random = player.getRandom();

        // Randomly change the noise texture offsets to animate the static
        if (staticPulse > 0.005F) {
            // New offsets each tick make the tiled noise flicker like static.
            noiseOffsetU = random.nextInt(256);
            noiseOffsetV = random.nextInt(256);
        }

        // Heartbeat sequence once it has started.
        if (remainingHeartbeats > 0) {
            if (heartbeatStepTimer > 0) {
                heartbeatStepTimer--;
            } else {
                // Each beat resets the timer: lerpInt(0.5, 36, 22) = 36 + floor(-7) = 29 ticks at
                // half intensity.
                remainingHeartbeats--;
                // Interval gets a little shorter as the player gets more insane.
                heartbeatStepTimer = Mth.lerpInt(smoothedIntensity, 36, 22);
                float volume = Mth.lerp(smoothedIntensity, 0.18F, 0.55F);
                float pitch = Mth.lerp(smoothedIntensity, 0.88F, 1.08F);
                minecraft.getSoundManager().play(
                        SimpleSoundInstance.forUI(
                                FwModSounds.HEARTBEAT.get(),
                                pitch,
                                volume
                        )
                );
                // At an intensity of 1 the flash strength is 0.75, and at 0 it is 0.25.
                heartbeatPulse = Math.min(1.0F, 0.25F + 0.5F * smoothedIntensity);
            }
        }

        // Keep cooling down; no roll happens until the cooldown has expired.
        if (nextActivityCooldownTicks > 0) {
            // This check comes after the heartbeat block, so a heartbeat run keeps playing while
            // the cooldown counts down.
            nextActivityCooldownTicks--;
            return;
        }

        // Roll for a *new* discrete event only after the cooldown expired.
        // Chance range depends on intensity to ramp up as insanity gets worse.
        float chancePerTick = 0.00020F + 0.0018F * smoothedIntensity;
        // The chance per tick runs from 0.0002 at intensity 0 up to 0.002 at intensity 1.
        if (random.nextFloat() < chancePerTick) {
            triggerDiscreteActivity(minecraft, player, random, smoothedIntensity);

            // After an event, set a new cooldown that shortens with intensity.
            int minInterval = Mth.lerpInt(smoothedIntensity, 20 * 240, 20 * 90);
            int maxInterval = Mth.lerpInt(smoothedIntensity, 20 * 420, 20 * 180);
            // At intensity 0 the next cooldown is 4800–8400 ticks (4–7 minutes), and at 1 it is
            // 1800–3600 ticks.
            nextActivityCooldownTicks = Mth.nextInt(random, minInterval, maxInterval);
        }
    }

    private static void triggerDiscreteActivity(Minecraft minecraft, LocalPlayer player, RandomSource random, float intensity) {
        // Rolls 0–34 start heartbeats (35%), 35–59 start static (25%), and the other 40% play a
        // sound.
        int roll = random.nextInt(100);

        if (roll < 35) {
            remainingHeartbeats = Mth.nextInt(random, 3, 5);
            heartbeatStepTimer = 0;
            return;
        }

        if (roll < 60) {
            staticPulseTarget = Mth.lerp(intensity, 0.15F, 0.45F);
            staticPulseDurationTicks = Mth.lerpInt(intensity, 40, 70);
            return;
        }

        playRandomScarySound(minecraft, player, random, intensity);
    }

    private static void playRandomScarySound(Minecraft minecraft, LocalPlayer player, RandomSource random, float intensity) {
        int roll = random.nextInt(100);
        // The volume is scaled by 0.8–1.2; at an intensity of 0.5 the base is 0.5, so the volume
        // ends up between 0.4 and 0.6.
        float volume = Mth.lerp(intensity, 0.28F, 0.72F) * (0.8F + 0.4F * random.nextFloat());
        float pitch = 0.75F + random.nextFloat() * 0.4F;

        if (roll < 22) {
            // Classic Insanity stings.
            var sound = random.nextBoolean() ? FwModSounds.INSANITY.get() : FwModSounds.INSANITY1.get();
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
            cameraTremorTicks = 20;
            tremorIntensity = 0.25F + 0.40F * intensity;
            return;
        }

        if (roll < 36) {
            // Hard jump scare: sting + static + tremor.
            var sting = intensity > 0.35F && random.nextBoolean() ? FwModSounds.LIGHTS_OUT.get() : FwModSounds.WHOOSH.get();
            // Sub-rolls 22–35 play a UI sting and set static and tremor too. LIGHTS_OUT can only
            // be chosen above an intensity of 0.35; at an intensity of 1 the static target is
            // 0.45.
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(sting, pitch, volume));
            staticPulseTarget = Math.min(0.50F, 0.20F + 0.25F * intensity);
            staticPulseDurationTicks = 50;
            cameraTremorTicks = 15;
            tremorIntensity = 0.30F + 0.35F * intensity;
            return;
        }

        if (roll < 58) {
            // Strong "someone is close" cues.
            var close = random.nextBoolean() ? FwModSounds.LEAVES_RUSTLE.get() : FwModSounds.SWISH.get();
            // Rolls 36–57 pick one of two cues. Like the footsteps below, they cause no tremor.
            playBehindPlayer(minecraft, player, random, close, volume, pitch, 2.0D, 4.5D);
            return;
        }

        if (roll < 80) {
            // Footsteps from behind the player.
            var footstep = switch (random.nextInt(3)) {
                case 0 -> SoundEvents.STONE_STEP;
                case 1 -> SoundEvents.WOOD_STEP;
                default -> SoundEvents.GRASS_STEP;
            };
            // The footstep volume is raised by 10% but capped at 0.85, and the pitch gets its own
            // range of 0.85–1.10.
            playBehindPlayer(minecraft, player, random, footstep, Math.min(0.85F, volume * 1.10F), 0.85F + random.nextFloat() * 0.25F, 1.5D, 3.2D);
            return;
        }

        // A few eerie non-musical sounds. Keep it short and surprising.
        var eerie = switch (random.nextInt(6)) {
            case 0 -> SoundEvents.ENDERMAN_STARE;
            case 1 -> {
                // Above an intensity of 0.30 this case plays a fuse hiss with the pitch lowered to
                // 0.55–0.80. Otherwise it falls back to cave ambience.
                if (intensity > 0.30F) {
                    // Lower-pitched fuse hiss
                    pitch = 0.55F + random.nextFloat() * 0.25F;
                    yield SoundEvents.CREEPER_PRIMED;
                }
                yield SoundEvents.AMBIENT_CAVE.value();
            }
            case 2 -> SoundEvents.WARDEN_NEARBY_CLOSER;
            case 3 -> SoundEvents.PHANTOM_SWOOP;
            case 4 -> intensity > 0.40F ? SoundEvents.SCULK_SHRIEKER_SHRIEK : SoundEvents.AMBIENT_CAVE.value();
            default -> SoundEvents.AMBIENT_CAVE.value();
        };

        // Eerie sound behind the player at reduced volume and a larger distance.
        playBehindPlayer(minecraft, player, random, eerie, volume * 0.80F, pitch, 2.5D, 5.5D);
        // Assigned outright rather than by Math.max, so this replaces any tremor already running.
        cameraTremorTicks = 18;
        tremorIntensity = 0.30F + 0.40F * intensity;
    }

    private static void playBehindPlayer(Minecraft minecraft, LocalPlayer player, RandomSource random, SoundEvent sound, float volume, float pitch, double minDist, double maxDist) {
        // Only the x and z parts of the look vector are used, so when the player looks straight up
        // or down the sound lands close to the player's feet position.
        Vec3 look = player.getLookAngle();
        double dist = Mth.lerp(random.nextDouble(), minDist, maxDist);
        // The position is dist blocks opposite the horizontal look direction. It is shifted
        // sideways along (-look.z, look.x), which is perpendicular to the look direction, by an
        // offset in [-1.25, 1.25), and raised or lowered up to 0.5 blocks from eye height.
        double sideOffset = (random.nextDouble() - 0.5D) * 2.5D;

        // Calculate position
        double x = player.getX() - look.x * dist + (-look.z) * sideOffset;
        double y = player.getEyeY() + (random.nextDouble() - 0.5D) * 1.0D;
        double z = player.getZ() - look.z * dist + (look.x) * sideOffset;

        // Unlike the forUI sounds, this instance is placed in the world with linear attenuation,
        // so the listener hears it come from that direction.
        SimpleSoundInstance soundInstance = new SimpleSoundInstance(
                sound.getLocation(),
                SoundSource.AMBIENT,
                volume,
                pitch,
                random,
                false,
                0,
                SoundInstance.Attenuation.LINEAR,
                x, y, z,
                false
        );
        
        minecraft.getSoundManager().play(soundInstance);
    }

    public static void onRenderGui(RenderGuiEvent.Post event) {
        // Skips all GL state changes when neither overlay would be visible.
        if (staticPulse <= 0.005F && heartbeatPulse <= 0.005F) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.player.isCreative() || minecraft.player.isSpectator()) {
            return;
        }

        GuiGraphics gui = event.getGuiGraphics();
        int width = minecraft.getWindow().getGuiScaledWidth();
        int height = minecraft.getWindow().getGuiScaledHeight();

        // Make sure previous ui batches are flushed before mutating global GL state.
        gui.flush();
        // Depth testing and depth writes are turned off so the full-screen quads are never hidden
        // by leftover depth values.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();

        // Static / VHS noise overlay (Randomly scrolling texture)
        float noiseAlpha = Mth.clamp(staticPulse * 0.12F, 0.0F, 0.12F);
        if (noiseAlpha > 0.005F) {
            // SRC_ALPHA with ONE adds the tinted noise on top of the screen, so it can only
            // brighten. Because the static target is at most 0.45 here, noiseAlpha stays at or
            // below 0.054.
            RenderSystem.blendFuncSeparate(
                    GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE,
                    GlStateManager.SourceFactor.ONE,
                    GlStateManager.DestFactor.ZERO
            );

            RenderSystem.setShaderColor(0.75F, 0.65F, 0.7F, noiseAlpha);
            // Draw the standard noise
            gui.blit(VHS_NOISE_TEXTURE, 0, 0, width, height, noiseOffsetU, noiseOffsetV, width, height, 256, 256);
            
            // Draw Super Noise if insanity is high to add more texture variations
            if (smoothedIntensity > 0.35F) {
                RenderSystem.setShaderColor(0.6F, 0.2F, 0.2F, noiseAlpha * 0.45F);
                // Mirrored offsets make this layer sample a different part of the tile from the
                // standard noise.
                gui.blit(SUPER_NOISE_TEXTURE, 0, 0, width, height, 255 - noiseOffsetU, 255 - noiseOffsetV, width, height, 256, 256);
            }
        }

        // Vignette pulse, sanity flashes.
        float vignetteAlpha = Mth.clamp(heartbeatPulse * 0.22F, 0.0F, 0.24F);
        if (vignetteAlpha > 0.01F) {
            // ZERO with ONE_MINUS_SRC_COLOR multiplies the screen by (1 − colour), so each shader
            // channel sets how much that channel gets darkened.
            RenderSystem.blendFuncSeparate(
                    GlStateManager.SourceFactor.ZERO,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR,
                    GlStateManager.SourceFactor.ONE,
                    GlStateManager.DestFactor.ZERO
            );

            // With a pulse of 0.75 at an intensity of 1: vignetteAlpha is 0.165 and redTint is
            // 0.075, giving red 0.09 and green and blue 0.195. Red is darkened less than green and
            // blue, so the edges take on a red tint.
            float redTint = heartbeatPulse * 0.10F * smoothedIntensity;
            float limitedInvRed = Mth.clamp(vignetteAlpha - redTint, 0.0F, 0.24F);
            float limitedInvGreen = Mth.clamp(vignetteAlpha + redTint * 0.4F, 0.0F, 0.28F);
            float limitedInvBlue = Mth.clamp(vignetteAlpha + redTint * 0.4F, 0.0F, 0.28F);
            RenderSystem.setShaderColor(limitedInvRed, limitedInvGreen, limitedInvBlue, 1.0F);
            gui.blit(VIGNETTE_TEXTURE, 0, 0, width, height, 0.0F, 0.0F, 256, 256, 256, 256);
        }

        // Shader colour, blending and depth are global states, so they are restored to defaults
        // for later rendering.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        gui.flush();
    }

    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // Keeps running while the tremor decays. A strength of 0.7 needs about 18 ticks at 0.82
        // per tick to fall below 0.02.
        if (cameraTremorTicks <= 0 && tremorIntensity <= 0.02F) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.isPaused() || minecraft.player.isCreative() || minecraft.player.isSpectator()) {
            return;
        }

        double partialTick = event.getPartialTick();
        // tickCount plus the partial tick keeps the shake smooth between ticks.
        double time = (minecraft.player.tickCount + partialTick) * 0.09D;
        // Different sine frequencies for yaw (17), roll (19) and pitch (23) keep the three axes
        // out of step. With a jitter of 0.7, the roll swings by up to 1.12 degrees.
        float jitter = tremorIntensity * (0.5F + 0.5F * smoothedIntensity);
        float roll = (float) (Math.sin(time * 19.0D) * 1.6D * jitter);
        float pitch = (float) (Math.cos(time * 23.0D) * 1.0D * jitter);

        event.setYaw(event.getYaw() + (float) (Math.sin(time * 17.0D) * 0.9D * jitter));
        event.setRoll(event.getRoll() + roll);
        event.setPitch(event.getPitch() + pitch);
    }

    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        if (heartbeatPulse <= 0.02F) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.isPaused() || minecraft.player.isCreative() || minecraft.player.isSpectator()) {
            return;
        }

        // With a pulse of 0.75 at an intensity of 1 the factor is 0.98125, which narrows the FOV
        // by about 1.9% at each heartbeat.
        double fovFactor = 1.0D - (heartbeatPulse * 0.025D * smoothedIntensity);
        event.setFOV(event.getFOV() * fovFactor);
    }

}
