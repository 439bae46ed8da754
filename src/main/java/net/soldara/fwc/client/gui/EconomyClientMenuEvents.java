/*
 * Binds the wallet and ATM menu types to the screens the client opens for them, through a
 * RegisterMenuScreensEvent listener added to the given mod event bus.
 */
package net.soldara.fwc.client.gui;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.soldara.fwc.init.FwModMenus;

public class EconomyClientMenuEvents {

    public static void register(IEventBus modBus) {
        // The listener only takes effect if this method runs before that event fires on the bus
        // passed in.
        modBus.addListener(RegisterMenuScreensEvent.class, event -> {
            event.register(FwModMenus.WALLET_MENU.get(), (menu, inventory, title) -> new WalletScreen(menu, inventory, title));
            event.register(FwModMenus.ATM_MENU.get(), (menu, inventory, title) -> new AtmScreen(menu, inventory, title));
        });
    }
}
