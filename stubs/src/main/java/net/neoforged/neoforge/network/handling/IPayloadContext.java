// Stand-in for NeoForge's IPayloadContext (host not available here): the connection a payload arrived on.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ConfigurationTask;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    void reply(CustomPacketPayload payload);

    // Throws UnsupportedOperationException in the configuration phase.
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);

    void disconnect(Component reason);

    void finishCurrentTask(ConfigurationTask.Type type);
}
