/*
 * Registers the mod's items in one fursmp DeferredRegister: seven plain cash items, the
 * single-stack wallet and PDA, and block items for two FwModBlocks entries.
 * WalletActionC2SPacket.calculateDenominations reads the cash holders and pairs each with its cent
 * value, largest first.
 */
package net.soldara.fwc.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.soldara.fwc.economy.items.WalletItem;
import net.soldara.fwc.pda.items.PdaItem;

/**
 * Items registered under the fursmp namespace: the cash denominations, the wallet, the PDA and the
 * block items.
 */
public class FwModItems {
    /**
     * Entries resolve only after the register fires, so .get() on these holders belongs inside
     * suppliers or in code that runs later.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "fursmp");

    // Dinheiro físico (1 M = 100 centavos)
    public static final DeferredHolder<Item, Item> COIN_1M = ITEMS.register("coin_1m", () -> new Item(new Item.Properties()));
    /**
     * In cents this bill is worth 500, and the bills below are worth 1000, 2000, 5000, 10000 and
     * 20000. These values live in calculateDenominations, not on the items.
     */
    public static final DeferredHolder<Item, Item> BILL_5M = ITEMS.register("bill_5m", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BILL_10M = ITEMS.register("bill_10m", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BILL_20M = ITEMS.register("bill_20m", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BILL_50M = ITEMS.register("bill_50m", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BILL_100M = ITEMS.register("bill_100m", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BILL_200M = ITEMS.register("bill_200m", () -> new Item(new Item.Properties()));

    // Wallet and PDA carry per-stack data components, so they never stack.
    public static final DeferredHolder<Item, WalletItem> WALLET =
            ITEMS.register("wallet", () -> new WalletItem(new Item.Properties().stacksTo(1)));
    /**
     * Stacks to one, so each PDA keeps its own owner, messages and contacts in PdaData.
     */
    public static final DeferredHolder<Item, PdaItem> PDA =
            ITEMS.register("pda", () -> new PdaItem(new Item.Properties().stacksTo(1)));

    /**
     * The block is fetched inside the supplier because blocks register before items. Calling
     * FwModBlocks.SIGNAL_BLOCKER.get() at class load would throw, since the holder is not yet
     * bound.
     */
    public static final DeferredHolder<Item, BlockItem> SIGNAL_BLOCKER =
            ITEMS.register("signal_blocker", () -> new BlockItem(FwModBlocks.SIGNAL_BLOCKER.get(), new Item.Properties()));
    public static final DeferredHolder<Item, BlockItem> LUCKY_BLOCK =
            ITEMS.register("lucky_block", () -> new BlockItem(FwModBlocks.LUCKY_BLOCK.get(), new Item.Properties()));
}
