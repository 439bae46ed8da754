// Stand-in for Minecraft's MenuScreens (host not available here): menu type -> screen constructor registry, opens menu screens.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    // Real: the client reacts to ClientboundOpenScreenPacket with this.
    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft, int windowId, Component title) {
        ScreenConstructor<T, ?> constructor = getConstructor(type);
        // The game only logs a warning for an unregistered type, while this stub throws.
        if (constructor == null) {
            throw new IllegalStateException("No screen registered for menu type " + type);
        }
        constructor.fromPacket(title, type, minecraft, windowId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> ScreenConstructor<T, ?> getConstructor(MenuType<T> type) {
        return (ScreenConstructor<T, ?>) SCREENS.get(type);
    }

    // Real: called by RegisterMenuScreensEvent.register; a type may be registered only once.
    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        if (SCREENS.putIfAbsent(type, constructor) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
        }
    }

    // U bounded by Screen only, as in the game jar's signature (register() adds MenuAccess), so that implicitly
    // typed lambdas like `(menu, inv, title) -> new XScreen(...)` infer; javac cannot infer them otherwise.
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        default void fromPacket(Component title, MenuType<T> type, Minecraft minecraft, int windowId) {
            Inventory inventory = minecraft.player.getInventory();
            U screen = create(type.create(windowId, inventory), inventory, title);
            minecraft.player.containerMenu = ((MenuAccess<?>) screen).getMenu();
            minecraft.setScreen(screen);
        }

        U create(T menu, Inventory inventory, Component title);
    }
}
