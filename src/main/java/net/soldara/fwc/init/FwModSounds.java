/*
 * Registers seven sound events in one fursmp DeferredRegister, using a helper that gives each
 * event the same location as its registry name. A resource pack's sounds.json maps that fursmp
 * name to sound files, so renaming an id here also changes which entry is played.
 */
package net.soldara.fwc.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Sound events of the client sanity effects, under the fursmp namespace.
 */
public class FwModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "fursmp");

    public static final DeferredHolder<SoundEvent, SoundEvent> HEARTBEAT = register("heartbeat");
    public static final DeferredHolder<SoundEvent, SoundEvent> INSANITY = register("insanity");
    public static final DeferredHolder<SoundEvent, SoundEvent> INSANITY1 = register("insanity1");
    public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTS_OUT = register("lights_out");
    public static final DeferredHolder<SoundEvent, SoundEvent> WHOOSH = register("whoosh");
    public static final DeferredHolder<SoundEvent, SoundEvent> LEAVES_RUSTLE = register("leaves_rustle");
    public static final DeferredHolder<SoundEvent, SoundEvent> SWISH = register("swish");

    /**
     * For example, register("whoosh") registers fursmp:whoosh with event location fursmp:whoosh. A
     * variable-range event has no fixed audible distance; its range grows with the volume it is
     * played at.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String id) {
        return SOUND_EVENTS.register(id, () ->
                SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fursmp", id)));
    }
}
