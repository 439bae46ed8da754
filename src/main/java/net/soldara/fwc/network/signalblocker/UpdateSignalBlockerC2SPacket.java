/*
 * Applies a client's signal blocker settings on the server. handle first checks the sender, then
 * on the main thread writes radius, redstone mode and manual flag into the block entity and
 * refreshes its block state. It then marks the block entity changed, notifies the level and
 * confirms to the player with a message and a sound. A request that fails any check is dropped
 * without a reply.
 */
package net.soldara.fwc.network.signalblocker;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.blocks.entity.SignalBlockerBlockEntity;

public record UpdateSignalBlockerC2SPacket(
        BlockPos pos,
        int radius,
        int redstoneMode,
        boolean manualEnabled) implements CustomPacketPayload
{
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "update_signal_blocker");
    public static final Type<UpdateSignalBlockerC2SPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<ByteBuf, UpdateSignalBlockerC2SPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) ->
            {
                BlockPos.STREAM_CODEC.encode(buf, pkt.pos);
                ByteBufCodecs.VAR_INT.encode(buf, pkt.radius);
                ByteBufCodecs.VAR_INT.encode(buf, pkt.redstoneMode);
                ByteBufCodecs.BOOL.encode(buf, pkt.manualEnabled);
            },
            buf -> new UpdateSignalBlockerC2SPacket(
                    BlockPos.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf)));

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    public static void handle(UpdateSignalBlockerC2SPacket packet, IPayloadContext ctx)
    {
        // Only a server-side player can apply changes; in any other context the packet is ignored
        // before work is queued.
        if (!(ctx.player() instanceof ServerPlayer player))
            return;
        ctx.enqueueWork(() ->
        {
            if (!player.isCreative())
                return;
            // The limit applies to the squared distance to the block centre, so 64.0 means 8
            // blocks. A player 8 blocks away passes (64), and one 9 blocks away does not (81).
            if (player.distanceToSqr(packet.pos().getCenter()) > 64.0)
                return;

            BlockEntity be = player.serverLevel().getBlockEntity(packet.pos());
            if (be instanceof SignalBlockerBlockEntity signalBlocker) {
                signalBlocker.setRadius(packet.radius());
                signalBlocker.setRedstoneMode(packet.redstoneMode());
                signalBlocker.setManualEnabled(packet.manualEnabled());
                // This runs after all three setters, so it sees the new settings.
                signalBlocker.updateBlockState();

                signalBlocker.setChanged();
                player.serverLevel().sendBlockUpdated(packet.pos(), signalBlocker.getBlockState(), signalBlocker.getBlockState(), 3);

                // The message reads the radius back from the block entity rather than from the
                // packet, so it reports the value actually stored.
                player.displayClientMessage(
                        Component.literal(
                                "§a[FurWatch] Bloqueador configurado: Raio de " + signalBlocker.getRadius() + " blocos."
                        ), true);
                player.playNotifySound(SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.BLOCKS, 1.0f, 1.5f);
            }
        });
    }
}
