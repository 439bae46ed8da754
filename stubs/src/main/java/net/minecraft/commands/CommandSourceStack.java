// Stand-in for Minecraft's CommandSourceStack (host not available here): who runs a command, at which permission level.
package net.minecraft.commands;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.Outbox;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;

    /** A player's source; the console's is made by MinecraftServer.createCommandSourceStack(). */
    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this(player.server, player, permissionLevel);
    }

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public Entity getEntity() {
        return entity;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * broadcastToAdmins is ignored here; Minecraft also relays the message to operators when it is
     * true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Outbox.add(receiver(), message.get().getString());
    }

    public void sendFailure(Component message) {
        Outbox.add(receiver(), message.getString());
    }

    private UUID receiver() {
        return entity instanceof ServerPlayer player ? player.getUUID() : Outbox.CONSOLE;
    }
}
