/*
 * Configuration task that starts authentication during a connection's configuration phase by
 * sending a single AuthRequestPacket to the client. It holds no state, so its codec writes nothing
 * and decoding creates a new instance.
 */
package net.soldara.fwc.network.soldara.packets;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.ConfigurationTask;
import net.neoforged.neoforge.network.configuration.ICustomConfigurationTask;

public class AuthTaskPayload implements ICustomConfigurationTask {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "auth_task");
    public static final ConfigurationTask.Type TYPE = new ConfigurationTask.Type(ID);

    public static final StreamCodec<FriendlyByteBuf, AuthTaskPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> {},
            buffer -> new AuthTaskPayload()
    );

    @Override
    public void run(Consumer<CustomPacketPayload> packetSender) {
        // Sending the request is all that run does; nothing here marks the configuration task as
        // finished.
        packetSender.accept(new AuthRequestPacket());
    }

    @Override
    public ConfigurationTask.Type type() {
        return TYPE;
    }
}
