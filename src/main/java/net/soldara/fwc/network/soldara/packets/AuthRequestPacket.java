/*
 * Empty server-to-client payload that asks the client to authenticate. It has no fields, so the
 * codec writes nothing and decoding just creates a new instance.
 */
package net.soldara.fwc.network.soldara.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.network.soldara.ClientAuthHandler;

public class AuthRequestPacket implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "auth_request");
    public static final Type<AuthRequestPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<FriendlyByteBuf, AuthRequestPacket> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> {},
            buffer -> new AuthRequestPacket()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Only the context is passed on, since the packet holds no data; the call is queued onto the
     * main thread rather than run on the network thread.
     */
    public static void handle(AuthRequestPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ClientAuthHandler.onAuthRequest(context);
        });
    }
}
