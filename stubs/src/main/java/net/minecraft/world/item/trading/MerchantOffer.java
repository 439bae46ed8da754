// Stand-in for Minecraft's MerchantOffer (host not available here): a trade whose price moves with the special price diff.
package net.minecraft.world.item.trading;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private int specialPriceDiff;

    /** Stand-in: MC 1.21 takes an ItemCost, uses, xp and a price multiplier. */
    public MerchantOffer(ItemStack baseCostA, ItemStack result) { this.baseCostA = baseCostA; }
    public ItemStack getBaseCostA() { return baseCostA; }

    /** The price asked: the base count plus the special price diff, kept within 1..max stack size. */
    public ItemStack getCostA() {
        return baseCostA.copyWithCount(Mth.clamp(baseCostA.getCount() + specialPriceDiff, 1, baseCostA.getMaxStackSize()));
    }

    public void addToSpecialPriceDiff(int add) { specialPriceDiff += add; }
}
