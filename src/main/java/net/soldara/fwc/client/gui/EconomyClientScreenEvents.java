/*
 * Adds a wallet slot widget and a side tab widget to the player's inventory screen each time that
 * screen finishes initialising.
 */
package net.soldara.fwc.client.gui;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "fursmp", value = Dist.CLIENT)
public class EconomyClientScreenEvents {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof InventoryScreen screen) {
            // The offsets are taken from the GUI origin, so the widgets move with the panel when
            // it is re-initialised, and the tab at minus 28 sits left of it.
            int guiLeft = screen.getGuiLeft();
            int guiTop = screen.getGuiTop();
            
            // Main wallet slot
            event.addListener(new WalletSlotWidget(screen, guiLeft + 77, guiTop + 43));
            
            // Side utility tab
            event.addListener(new WalletSideTabWidget(screen, guiLeft - 28, guiTop + 24));
        }
    }
}
