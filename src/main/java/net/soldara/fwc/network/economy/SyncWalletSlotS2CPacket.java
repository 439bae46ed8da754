/*
 * Sends the player's equipped wallet item stack from server to client. On the client it is stored
 * in the client-side wallet holder for later reads.
 */
package net.soldara.fwc.network.economy;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.client.economy.ClientWalletHolder;

/**
 * S2C packet that syncs the currently equipped wallet item to the client.
 */
public record SyncWalletSlotS2CPacket(ItemStack wallet) implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "sync_wallet_slot");
    public static final Type<SyncWalletSlotS2CPacket> TYPE = new Type<>(ID);

    /**
     * The optional item stack codec can encode an empty stack, so the packet can also report that
     * no wallet is equipped.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncWalletSlotS2CPacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, packet.wallet),
        buf -> new SyncWalletSlotS2CPacket(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf))
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncWalletSlotS2CPacket packet, IPayloadContext ctx) {
        // The stack is stored on the client's main thread via the work queue, not on the network
        // thread.
        ctx.enqueueWork(() -> ClientWalletHolder.setEquippedWallet(packet.wallet()));
    }
}
