// Stand-in for Minecraft's FeatureFlags (host not available here).
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = FeatureFlagSet.of();
}
