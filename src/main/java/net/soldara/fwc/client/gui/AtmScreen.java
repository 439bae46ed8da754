/*
 * Client screen for the ATM menu. It draws a tinted panel and outline as its background, then the
 * centred title and the formatted bank balance on top. The balance is stored in the screen and
 * changes only through onSyncReceived, so it shows zero until the first sync arrives.
 */
package net.soldara.fwc.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.soldara.fwc.economy.data.EconomyFormatHelper;
import net.soldara.fwc.economy.menu.AtmMenu;

/**
 * ATM display; the balance shown is the last one received by AtmSyncS2CPacket.
 */
public class AtmScreen extends AbstractContainerScreen<AtmMenu> {

    /**
     * Balance in cents, formatted for display; for example, 123456 is shown as "M$ 1.234,56".
     */
    private long balanceCents;

    public AtmScreen(AtmMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel is 176x80 with no slot grid; the base class centres leftPos and topPos from
        // these sizes.
        this.imageWidth = 176;
        this.imageHeight = 80;
    }

    public void onSyncReceived(long newBalanceCents) {
        this.balanceCents = newBalanceCents;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background through renderBg first, so the text below is painted
        // over it.
        super.render(gui, mouseX, mouseY, partialTick);
        int centerX = leftPos + imageWidth / 2;
        gui.drawCenteredString(font, title, centerX, topPos + 10, 0xFFA0C8FF);
        gui.drawCenteredString(font, "Saldo bancário: " + EconomyFormatHelper.formatFull(balanceCents), centerX, topPos + 40, 0xFF55FF55);
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        gui.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xEE101820);
        gui.renderOutline(leftPos, topPos, imageWidth, imageHeight, 0xFF3E6B8B);
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        // Title is drawn centred in render; there is no player inventory to label.
    }
}
