// Stand-in for Minecraft's SoundEvents (host not available here): the vanilla sounds the mod plays (not registered).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Holder.direct here, where Minecraft's holders for these sounds are registry references.
     */
    public static final Holder<SoundEvent> AMBIENT_CAVE = Holder.direct(of("ambient.cave"));
    public static final SoundEvent CREEPER_PRIMED = of("entity.creeper.primed");
    public static final SoundEvent DISPENSER_FAIL = of("block.dispenser.fail");
    public static final SoundEvent ENDERMAN_STARE = of("entity.enderman.stare");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = of("entity.experience_orb.pickup");
    public static final SoundEvent GRASS_STEP = of("block.grass.step");
    public static final Holder<SoundEvent> NOTE_BLOCK_BELL = Holder.direct(of("block.note_block.bell"));
    public static final Holder<SoundEvent> NOTE_BLOCK_CHIME = Holder.direct(of("block.note_block.chime"));
    public static final Holder<SoundEvent> NOTE_BLOCK_DIDGERIDOO = Holder.direct(of("block.note_block.didgeridoo"));
    public static final SoundEvent PHANTOM_SWOOP = of("entity.phantom.swoop");
    public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");
    public static final SoundEvent SCULK_SHRIEKER_SHRIEK = of("block.sculk_shrieker.shriek");
    public static final SoundEvent STONE_STEP = of("block.stone.step");
    public static final SoundEvent WARDEN_NEARBY_CLOSER = of("entity.warden.nearby_closer");
    public static final SoundEvent WOOD_STEP = of("block.wood.step");

    private static SoundEvent of(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
