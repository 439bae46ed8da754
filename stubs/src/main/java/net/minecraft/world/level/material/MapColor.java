// Stand-in for Minecraft's MapColor (host not available here): the colour a block shows on maps.
package net.minecraft.world.level.material;

public final class MapColor {
    /**
     * Only GOLD exists, with no colour.
     */
    public static final MapColor GOLD = new MapColor();

    private MapColor() {
    }
}
