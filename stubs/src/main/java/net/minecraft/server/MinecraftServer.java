// Stand-in for Minecraft's MinecraftServer (host not available here): one level, the player list, commands and operators.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final Set<UUID> operators = new HashSet<>();
    private final ServerLevel overworld = new ServerLevel(this);

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** Operators run at level 4, everyone else at 0. */
    public int getProfilePermissions(GameProfile profile) {
        // Minecraft uses each operator's own level (1 to 4), not always 4.
        return operators.contains(profile.getId()) ? 4 : 0;
    }

    /** Stand-in only: the host's op list. */
    public void setOperator(UUID id, boolean op) {
        if (op) {
            operators.add(id);
        } else {
            operators.remove(id);
        }
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    public void tickServer() {
        overworld.tick();
    }
}
