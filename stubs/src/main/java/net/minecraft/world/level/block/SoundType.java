// Stand-in for Minecraft's SoundType (host not available here): a block's sound set; no sounds are kept.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType METAL = new SoundType();
}
