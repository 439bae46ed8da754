// Stand-in for Minecraft's Items (host not available here): only AIR, the item of empty stacks.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item(new Item.Properties());
}
