package net.soldara.fwc.economy.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.soldara.fwc.init.FwModMenus;

/**
 * Menu behind the wallet screen. It has no slots; it only remembers which wallet stack is shown.
 */
public class WalletMenu extends AbstractContainerMenu {

    /**
     * Empty on the client until setWalletStack is called. On the server it is the stack that was
     * in the player's hand.
     */
    private ItemStack walletStack;

    // Client side: the stack is not sent with the menu, so it starts empty.
    public WalletMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ItemStack.EMPTY);
    }

    public WalletMenu(int containerId, Inventory inventory, ItemStack walletStack) {
        super(FwModMenus.WALLET_MENU.get(), containerId);
        this.walletStack = walletStack;
    }

    public ItemStack getWalletStack() {
        return walletStack;
    }

    /**
     * Allows the stack to be attached after the menu has been built.
     */
    public void setWalletStack(ItemStack walletStack) {
        this.walletStack = walletStack;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // There are no slots, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu never closes on its own.
        return true;
    }
}
