/*
 * Carries a whole PdaData from server to client. On the client thread it overwrites the first
 * inventory PDA with the same owner. The codec reuses PdaData.STREAM_CODEC, so the packet adds no
 * fields of its own.
 */
package net.soldara.fwc.pda.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.init.FwDataComponents;
import net.soldara.fwc.pda.data.PdaData;
import net.soldara.fwc.pda.items.PdaItem;

/**
 * Pushes updated PDA data to the client so the local copy of that PDA shows new messages at once.
 */
public record SyncPdaDataS2CPacket(PdaData data) implements CustomPacketPayload {

    /**
     * Becomes fursmp:sync_pda_data; type() returns it through TYPE.
     */
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "sync_pda_data");
    public static final Type<SyncPdaDataS2CPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<ByteBuf, SyncPdaDataS2CPacket> STREAM_CODEC = StreamCodec.composite(
            PdaData.STREAM_CODEC, SyncPdaDataS2CPacket::data,
            SyncPdaDataS2CPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncPdaDataS2CPacket packet, IPayloadContext ctx) {
        // Network handlers run off the main thread, so enqueueWork moves the inventory change onto
        // the client thread.
        ctx.enqueueWork(() -> {
            Player player = Minecraft.getInstance().player;
            // There is no local player before a world is joined, so the update is dropped.
            if (player == null) {
                return;
            }
            // The PDA is matched by owner, since the stack itself has no id; the first match wins.
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                // getContainerSize covers the main slots, armor and offhand, so a PDA in any of
                // them can match.
                ItemStack stack = player.getInventory().getItem(i);
                if (stack.getItem() instanceof PdaItem) {
                    PdaData current = stack.get(FwDataComponents.PDA_DATA.get());
                    // Optional.equals compares contents, so an unowned PDA (empty owner) also
                    // matches data whose owner is empty. A PDA stack without the component is
                    // skipped, and if no slot matches, the data is discarded.
                    if (current != null && current.ownerUuid().equals(packet.data().ownerUuid())) {
                        stack.set(FwDataComponents.PDA_DATA.get(), packet.data());
                        return;
                    }
                }
            }
        });
    }
}
