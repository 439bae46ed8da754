// Stand-in host helper (not MC/NeoForge API): drives the one local client — bind/unbind, ticks, screens, buttons, recorded output.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Client {
    private static final float DEFAULT_FOV = 70.0F;
    private static float[] lastCamera = new float[3];

    private Client() {
    }

    // Joins the local client as sp: a client-side level and a LocalPlayer mirroring sp (see LocalPlayer).
    public static void bind(ServerPlayer sp) {
        Minecraft mc = Minecraft.getInstance();
        mc.setUser(new User(sp.getGameProfile().getName()));
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level, sp);
    }

    public static void unbind() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.player));
        mc.setScreen(null);
        mc.player = null;
        mc.level = null;
    }

    // One client tick followed by one rendered frame (HUD, camera angles, FOV) while in a world.
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.tickCount++;
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (mc.level == null || mc.player == null) {
            return;
        }
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics()));
        ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0.0, 0.0F, 0.0F, 0.0F));
        lastCamera = new float[] {angles.getYaw(), angles.getPitch(), angles.getRoll()};
        // FOV always starts at 70 and the angles at 0, unlike the game, which takes them from its
        // options and camera.
        NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(0.0, DEFAULT_FOV));
    }

    // {yaw, pitch, roll} after the last frame's ComputeCameraAngles listeners (all 0 without them).
    public static float[] lastCamera() {
        return lastCamera.clone();
    }

    // Presses the open screen's button labelled `label`: true when it was active and pressed, false when inactive.
    public static boolean press(String label) {
        for (Button button : openButtons()) {
            if (button.getMessage().getString().equals(label)) {
                if (!button.isActive()) {
                    return false;
                }
                button.onPress();
                return true;
            }
        }
        throw new IllegalStateException("No button '" + label + "' on " + screen().getClass().getSimpleName() + "; buttons: " + buttons());
    }

    public static List<String> buttons() {
        List<String> labels = new ArrayList<>();
        for (Button button : openButtons()) {
            labels.add(button.getMessage().getString());
        }
        return labels;
    }

    // Renders the open screen with the mouse outside every widget; returns the texts drawn.
    public static List<String> draw() {
        return drawAt(-1, -1);
    }

    public static List<String> drawAt(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen().render(graphics, mouseX, mouseY, 0.0F);
        return graphics.drawn();
    }

    public static List<ResourceLocation> sounds() {
        List<ResourceLocation> locations = new ArrayList<>();
        for (SoundInstance sound : Minecraft.getInstance().getSoundManager().played()) {
            locations.add(sound.getLocation());
        }
        return locations;
    }

    // Client half of a server openMenu: a client copy of the menu (same type and id) shown in its registered screen.
    public static void openMenu(AbstractContainerMenu serverMenu, Component title) {
        MenuScreens.create(serverMenu.getType(), Minecraft.getInstance(), serverMenu.containerId, title);
    }

    public static void openInventory() {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new InventoryScreen(mc.player));
    }

    private static Screen screen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            throw new IllegalStateException("No screen is open");
        }
        return screen;
    }

    private static List<Button> openButtons() {
        List<Button> buttons = new ArrayList<>();
        for (GuiEventListener child : screen().children()) {
            if (child instanceof Button button) {
                buttons.add(button);
            }
        }
        return buttons;
    }
}
