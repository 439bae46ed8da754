/*
 * Carries a client's answer to the authentication request: a username, a token and a next id, all
 * sent as UTF strings. The codec writes them in constructor order and reads them back in the same
 * order, so both sides must change together. On receipt the handler moves to the main thread and
 * hands both the packet and its context to ServerAuthHandler.onAuthResponse.
 */
package net.soldara.fwc.network.soldara.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.network.soldara.ServerAuthHandler;

public class AuthResponsePacket implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "auth_response");
    public static final Type<AuthResponsePacket> TYPE = new Type<>(ID);

    /**
     * The fields are final and set only by the constructor; other code reads them through the
     * getters below.
     */
    private final String username;
    private final String token;
    private final String nextId;

    public AuthResponsePacket(String username, String token, String nextId) {
        this.username = username;
        this.token = token;
        this.nextId = nextId;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public String getUsername() { return username; }
    public String getToken() { return token; }
    public String getNextId() { return nextId; }

    /**
     * readUtf is called without a length argument, so each string is held to FriendlyByteBuf's
     * default maximum length when decoding.
     */
    public static final StreamCodec<FriendlyByteBuf, AuthResponsePacket> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> {
                buffer.writeUtf(packet.username);
                buffer.writeUtf(packet.token);
                buffer.writeUtf(packet.nextId);
            },
            buffer -> new AuthResponsePacket(
                    buffer.readUtf(),
                    buffer.readUtf(),
                    buffer.readUtf()
            )
    );

    public static void handle(AuthResponsePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerAuthHandler.onAuthResponse(packet, context);
        });
    }
}
