/*
 * Carries a player's sanity value and a spike flag from server to client. The codec writes the
 * float and then the boolean and reads them back in the same order, and handle defers the
 * client-side update to the game thread.
 */
package net.soldara.fwc.network.sanity;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.client.sanity.SanityClientHelper;

public record SanitySyncS2CPacket(
        float sanity,
        boolean triggerSpike) implements CustomPacketPayload
{
    /**
     * Both sides must register this namespace and path so the payload is matched to this type.
     */
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "sanity_sync");
    public static final Type<SanitySyncS2CPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<ByteBuf, SanitySyncS2CPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                ByteBufCodecs.FLOAT.encode(buf, pkt.sanity);
                ByteBufCodecs.BOOL.encode(buf, pkt.triggerSpike);
            },

            buf -> new SanitySyncS2CPacket(
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf)));

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    public static void handle(SanitySyncS2CPacket packet, IPayloadContext ctx)
    {
        // enqueueWork moves the update off the network thread onto the main client thread, where
        // client state can be touched.
        ctx.enqueueWork(() ->
        {
            SanityClientHelper.updateSanity(packet.sanity(), packet.triggerSpike());
        });
    }
}
