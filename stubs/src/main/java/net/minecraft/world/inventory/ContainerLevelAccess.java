// Stand-in for Minecraft's ContainerLevelAccess (host not available here): where a block menu was opened; only NULL here.
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
    };
}
