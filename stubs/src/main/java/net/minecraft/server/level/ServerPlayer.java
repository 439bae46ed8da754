// Stand-in for Minecraft's ServerPlayer (host not available here): chat/sound output to standin.Outbox, game mode, menus, respawn copy.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import standin.Net;
import standin.Outbox;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server.getProfilePermissions(getGameProfile()));
    }

    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
        if (!containerMenu.stillValid(this)) { closeContainer(); }
    }

    @Override
    public void sendSystemMessage(Component message) { Outbox.add(getUUID(), message.getString()); }
    /**
     * The overlay flag is ignored here, so action-bar text goes to the Outbox like chat; Minecraft
     * shows it above the hotbar instead.
     */
    public void displayClientMessage(Component message, boolean overlay) { Outbox.add(getUUID(), message.getString()); }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        Outbox.sound(getUUID(), sound.getLocation());
    }

    public boolean setGameMode(GameType gameMode) {
        if (this.gameMode == gameMode) { return false; }
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    /** Opens the provider's menu with the next container id (1..100) on the server and, when bound, the client. */
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) { return OptionalInt.empty(); }
        if (containerMenu != inventoryMenu) { closeContainer(); }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) { return OptionalInt.empty(); }
        containerMenu = menu;
        Net.openMenu(this, menu, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    /**
     * Only with keepEverything, and only inventory, health and total experience, carry over here;
     * Minecraft also copies food, experience level and progress.
     */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        gameMode = that.gameMode;
        if (keepEverything) {
            getInventory().replaceWith(that.getInventory());
            setHealth(that.getHealth());
            totalExperience = that.totalExperience;
        }
    }
}
