// Stand-in for Minecraft's InventoryMenu (host not available here): the player's own menu, container id 0.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    /**
     * No slots are added, unlike Minecraft's menu.
     */
    public InventoryMenu(Inventory playerInventory, boolean active, Player owner) {
        super(null, 0);
    }

    /** Stand-in: shift-click moving is not modelled. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player player) { return true; }
}
