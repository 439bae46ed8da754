package net.soldara.fwc.economy.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.soldara.fwc.init.FwModMenus;

/**
 * Menu behind the ATM screen; it has no slots, the balance arrives by AtmSyncS2CPacket.
 */
public class AtmMenu extends AbstractContainerMenu {

    public AtmMenu(int containerId, Inventory inventory) {
        super(FwModMenus.ATM_MENU.get(), containerId);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // There are no slots, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu never closes on its own, whatever the player's position.
        return true;
    }
}
