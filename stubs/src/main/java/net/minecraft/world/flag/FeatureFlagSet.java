// Stand-in for Minecraft's FeatureFlagSet (host not available here): experimental features are not modelled, so every set is empty.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {
    }

    public static FeatureFlagSet of() { return EMPTY; }
}
