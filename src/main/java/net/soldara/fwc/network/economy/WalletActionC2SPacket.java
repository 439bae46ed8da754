package net.soldara.fwc.network.economy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.soldara.fwc.init.FwModItems;

/**
 * Wallet actions; for now only the conversion of an amount into physical cash.
 */
public class WalletActionC2SPacket {

    /**
     * Splits an amount into bills and coins, largest first (200, 100, 50, 20, 10, 5, 1 M; 1 M = 100
     * cents), in stacks of at most 64. Cents below 1 M are not representable and are dropped, so
     * 1299 cents gives one 10 M bill and two 1 M coins.
     */
    public static List<ItemStack> calculateDenominations(long cents) {
        // valuesCents[i] pairs with items[i]. Both arrays must stay in the same descending order,
        // so that each pass takes every larger piece that fits before moving to a smaller one.
        long[] valuesCents = {20000L, 10000L, 5000L, 2000L, 1000L, 500L, 100L};
        Item[] items = {
                FwModItems.BILL_200M.get(), FwModItems.BILL_100M.get(), FwModItems.BILL_50M.get(),
                FwModItems.BILL_20M.get(), FwModItems.BILL_10M.get(), FwModItems.BILL_5M.get(),
                FwModItems.COIN_1M.get()
        };

        List<ItemStack> result = new ArrayList<>();
        // A zero or negative amount gives an empty list.
        long remaining = Math.max(0L, cents);
        for (int i = 0; i < valuesCents.length; i++) {
            long count = remaining / valuesCents[i];
            // count * value is never more than remaining, so this cannot overflow.
            remaining -= count * valuesCents[i];
            while (count > 0) {
                // For example, 100 bills of one kind become a stack of 64 and a stack of 36.
                int stackSize = (int) Math.min(64L, count);
                result.add(new ItemStack(items[i], stackSize));
                count -= stackSize;
            }
        }
        return result;
    }
}
