package net.soldara.fwc.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.soldara.fwc.economy.data.EconomyFormatHelper;
import net.soldara.fwc.economy.data.WalletData;
import net.soldara.fwc.economy.menu.WalletMenu;
import net.soldara.fwc.init.FwDataComponents;

/**
 * Shows the balance of the open wallet. The data is replaced whenever a WalletSyncS2CPacket
 * arrives.
 */
public class WalletScreen extends AbstractContainerScreen<WalletMenu> {

    /**
     * May be null. render then shows a zero balance.
     */
    private WalletData walletData;

    public WalletScreen(WalletMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 80;
        // The client menu usually has an empty stack, so this stays null until the sync packet.
        this.walletData = menu.getWalletStack().get(FwDataComponents.WALLET_DATA.get());
    }

    /**
     * Replaces the whole record, so both the wallet id and the balance follow the latest packet.
     */
    public void updateWalletData(WalletData data) {
        this.walletData = data;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.render(gui, mouseX, mouseY, partialTick);
        // Missing data is shown as a zero balance ("M$ 0,00") rather than failing.
        long balance = walletData != null ? walletData.balanceCents() : 0L;
        int centerX = leftPos + imageWidth / 2;
        gui.drawCenteredString(font, title, centerX, topPos + 10, 0xFFE0C080);
        gui.drawCenteredString(font, "Saldo: " + EconomyFormatHelper.formatFull(balance), centerX, topPos + 40, 0xFF55FF55);
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        // ARGB fill with a slightly transparent dark brown, then a 1-pixel outline.
        gui.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xEE2B1D12);
        gui.renderOutline(leftPos, topPos, imageWidth, imageHeight, 0xFF8B6B3E);
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        // Title is drawn centred in render; there is no player inventory to label.
    }
}
