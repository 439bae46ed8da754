/*
 * Tells the client to open the signal blocker screen for a block position, carrying the blocker's
 * radius, redstone mode, manual flag and active state. The codec serialises the five fields in
 * record order, and handle queues the screen opening on the client's main thread.
 */
package net.soldara.fwc.network.signalblocker;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.client.gui.SignalBlockerClientHelper;

public record OpenSignalBlockerScreenS2CPacket(
        BlockPos pos,
        int radius,
        int redstoneMode,
        boolean manualEnabled,
        boolean active) implements CustomPacketPayload
{
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "open_signal_blocker_screen");
    public static final Type<OpenSignalBlockerScreenS2CPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<ByteBuf, OpenSignalBlockerScreenS2CPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) ->
            {
                // Field order must match the decoder below exactly. Swapping the two VAR_INTs or
                // the two BOOLs would silently exchange radius with redstone mode, or manual with
                // active, because each pair has the same wire type and nothing would fail.
                BlockPos.STREAM_CODEC.encode(buf, pkt.pos);
                ByteBufCodecs.VAR_INT.encode(buf, pkt.radius);
                ByteBufCodecs.VAR_INT.encode(buf, pkt.redstoneMode);
                ByteBufCodecs.BOOL.encode(buf, pkt.manualEnabled);
                ByteBufCodecs.BOOL.encode(buf, pkt.active);
            },

            buf -> new OpenSignalBlockerScreenS2CPacket(
                    BlockPos.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf)));

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    public static void handle(OpenSignalBlockerScreenS2CPacket packet, IPayloadContext ctx)
    {
        // Opening a screen has to happen on the game thread, so the call is queued rather than run
        // on the network thread.
        ctx.enqueueWork(() -> SignalBlockerClientHelper.openScreen(packet.pos(), packet.radius(), packet.redstoneMode(), packet.manualEnabled(), packet.active()));
    }
}
