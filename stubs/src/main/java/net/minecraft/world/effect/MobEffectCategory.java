// Stand-in for Minecraft's MobEffectCategory (host not available here).
package net.minecraft.world.effect;

/**
 * Minecraft also has a NEUTRAL category; this stub does not.
 */
public enum MobEffectCategory {
    BENEFICIAL, HARMFUL
}
