package net.soldara.fwc.client.economy;

import net.minecraft.world.item.ItemStack;

/**
 * Client copy of the equipped wallet, set by SyncWalletSlotS2CPacket.
 */
public class ClientWalletHolder {

    /**
     * Static client state. It starts empty and is never null.
     */
    private static ItemStack equipped = ItemStack.EMPTY;

    public static void setEquippedWallet(ItemStack stack) {
        // Null is mapped to EMPTY so readers can call isEmpty without a null check.
        equipped = stack == null ? ItemStack.EMPTY : stack;
    }

    public static ItemStack getEquippedWallet() {
        return equipped;
    }
}
