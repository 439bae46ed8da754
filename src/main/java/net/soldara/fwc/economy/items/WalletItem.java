package net.soldara.fwc.economy.items;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.economy.data.WalletData;
import net.soldara.fwc.economy.menu.WalletMenu;
import net.soldara.fwc.init.FwDataComponents;
import net.soldara.fwc.network.economy.WalletSyncS2CPacket;

/**
 * Wallet item; its balance lives in the WALLET_DATA component. Using it opens the wallet menu.
 */
public class WalletItem extends Item {

    public WalletItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Returns the stack's wallet data, first giving a wallet without data a fresh id and a zero
     * balance.
     */
    public static WalletData getOrCreateWalletData(ItemStack stack, Player player) {
        // Writes the new data back into the stack, so the id is assigned once and then travels
        // with the item.
        WalletData data = stack.get(FwDataComponents.WALLET_DATA.get());
        if (data == null) {
            data = new WalletData(UUID.randomUUID(), 0L);
            stack.set(FwDataComponents.WALLET_DATA.get(), data);
        }
        return data;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server creates data and opens the menu. The client just returns success.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            WalletData data = getOrCreateWalletData(stack, player);
            // The menu receives the held stack object itself, so changes made to that stack are
            // visible through the menu.
            serverPlayer.openMenu(new SimpleMenuProvider((id, inventory, p) -> new WalletMenu(id, inventory, stack), stack.getHoverName()));
            // The client menu is built without the stack, so the balance follows in its own packet.
            PacketDistributor.sendToPlayer(serverPlayer, new WalletSyncS2CPacket(data));
        }
        // On the client this swings the hand. On the server it consumes the use.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
