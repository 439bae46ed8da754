/*
 * Registers the wallet and ATM menu types in one fursmp DeferredRegister. Each factory is how the
 * client creates the menu when told to open it, so those constructors must work from only the
 * window id and the player inventory.
 */
package net.soldara.fwc.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.soldara.fwc.economy.menu.AtmMenu;
import net.soldara.fwc.economy.menu.WalletMenu;

/**
 * Menu types; the factories are the client-side constructors (id, inventory).
 */
public class FwModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "fursmp");

    /**
     * DEFAULT_FLAGS keeps the menu enabled without any experimental feature flag.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<WalletMenu>> WALLET_MENU =
            MENUS.register("wallet_menu", () -> new MenuType<WalletMenu>(WalletMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public static final DeferredHolder<MenuType<?>, MenuType<AtmMenu>> ATM_MENU =
            MENUS.register("atm_menu", () -> new MenuType<AtmMenu>(AtmMenu::new, FeatureFlags.DEFAULT_FLAGS));
}
