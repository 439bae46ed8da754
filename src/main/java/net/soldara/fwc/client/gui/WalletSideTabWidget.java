/*
 * A 26x26 inventory tab. It paints a dark border and a light grey face, then the equipped wallet
 * item from ClientWalletHolder, and on hover the tooltip text built by WalletSlotWidget. It reads
 * the holder on every frame, so it shows the latest synced wallet without any refresh call.
 */
package net.soldara.fwc.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.soldara.fwc.client.economy.ClientWalletHolder;

/**
 * Tab on the left side of the player inventory showing the equipped wallet and its balance on
 * hover.
 */
public class WalletSideTabWidget extends AbstractWidget {

    public WalletSideTabWidget(InventoryScreen screen, int x, int y) {
        super(x, y, 26, 26, Component.literal("Carteira"));
    }

    @Override
    protected void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        gui.fill(getX(), getY(), getX() + width, getY() + height, 0xFF555555);
        // This fill is inset by one pixel on each side, leaving a one-pixel 0xFF555555 border
        // around the light face.
        gui.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1, 0xFFC6C6C6);

        ItemStack wallet = ClientWalletHolder.getEquippedWallet();
        if (!wallet.isEmpty()) {
            // 16x16 item centred in the 26x26 tab.
            gui.renderItem(wallet, getX() + 5, getY() + 5);
        }
        if (isHovered()) {
            gui.renderTooltip(Minecraft.getInstance().font, WalletSlotWidget.walletHoverText(), mouseX, mouseY);
        }
    }

    /**
     * Left empty, so the tab adds nothing to narration.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
