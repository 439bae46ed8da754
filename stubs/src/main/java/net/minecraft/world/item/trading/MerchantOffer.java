// Stand-in for Minecraft's MerchantOffer (host not available here): a trade whose price moves with the special price diff.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private int specialPriceDiff;

    /** Stand-in: MC 1.21 takes an ItemCost, uses, xp and a price multiplier. */
    public MerchantOffer(ItemStack baseCostA, ItemStack result) { this.baseCostA = baseCostA; }
    public ItemStack getBaseCostA() { return baseCostA; }

    public void addToSpecialPriceDiff(int add) { specialPriceDiff += add; }
}
