// Stand-in for Minecraft's ContainerLevelAccess (host not available here): where a block menu was opened (nothing is kept).
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
}
