// Stand-in for Minecraft's AbstractContainerMenu (host not available here): a menu's type and id; no slots.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    /** Nothing to send: the stand-in's menus have no slots and the client reads the server's Inventory. */
    public void broadcastChanges() {
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Called when the menu is closed. */
    public void removed(Player player) {
    }
}
