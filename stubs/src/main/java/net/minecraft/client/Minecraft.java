// Stand-in for Minecraft's client (host not available here): one local client holding player, level, screen, sounds and particles.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final Window window = new Window(854, 480, 2);
    private final SoundManager soundManager = new SoundManager();
    private User user = new User("Dev");
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        // The game shows the title screen in place of null when no level is loaded, but here null
        // stays.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    // The stand-in never pauses (no singleplayer pause menu).
    public boolean isPaused() {
        return false;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public Window getWindow() {
        return window;
    }

    public User getUser() {
        return user;
    }

    // Stand-in only: standin.Client.bind logs the local account in as the bound player.
    public void setUser(User user) {
        this.user = user;
    }
}
