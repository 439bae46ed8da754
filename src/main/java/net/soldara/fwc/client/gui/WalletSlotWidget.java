package net.soldara.fwc.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.soldara.fwc.client.economy.ClientWalletHolder;
import net.soldara.fwc.economy.data.EconomyFormatHelper;
import net.soldara.fwc.economy.data.WalletData;
import net.soldara.fwc.init.FwDataComponents;

/**
 * Wallet slot drawn in the player inventory; shows the equipped wallet and its balance on hover.
 */
public class WalletSlotWidget extends AbstractWidget {

    /**
     * 18x18 is the size of a vanilla slot, so a 16x16 item drawn at a 1-pixel offset fills the
     * inside exactly.
     */
    public WalletSlotWidget(InventoryScreen screen, int x, int y) {
        super(x, y, 18, 18, Component.literal("Carteira"));
    }

    /**
     * Hover text shared with the side tab: the equipped wallet's balance, or a notice that none is
     * equipped.
     */
    static Component walletHoverText() {
        // Reads the client copy. The balance shown is the one from the last slot sync, not a live
        // server value.
        ItemStack wallet = ClientWalletHolder.getEquippedWallet();
        if (wallet.isEmpty()) {
            return Component.literal("§7Nenhuma carteira equipada");
        }
        WalletData data = wallet.get(FwDataComponents.WALLET_DATA.get());
        // A stack that getOrCreateWalletData has never touched has no WALLET_DATA and shows a zero
        // balance.
        long balance = data != null ? data.balanceCents() : 0L;
        return Component.literal("§6Carteira: §a" + EconomyFormatHelper.formatFull(balance));
    }

    @Override
    protected void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Vanilla-looking slot: dark top-left edge, light bottom-right edge, grey inside.
        gui.fill(getX(), getY(), getX() + width, getY() + height, 0xFF373737);
        // Covers everything except the top and left dark lines. The next fill then leaves white
        // only along the right and bottom edges.
        gui.fill(getX() + 1, getY() + 1, getX() + width, getY() + height, 0xFFFFFFFF);
        gui.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1, 0xFF8B8B8B);

        ItemStack wallet = ClientWalletHolder.getEquippedWallet();
        if (!wallet.isEmpty()) {
            // The 16x16 item at a 1-pixel offset covers the grey interior.
            gui.renderItem(wallet, getX() + 1, getY() + 1);
        }
        if (isHovered()) {
            gui.renderTooltip(Minecraft.getInstance().font, walletHoverText(), mouseX, mouseY);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
