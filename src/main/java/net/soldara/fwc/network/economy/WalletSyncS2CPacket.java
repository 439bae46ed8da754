package net.soldara.fwc.network.economy;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.client.gui.WalletScreen;
import net.soldara.fwc.economy.data.WalletData;

/**
 * Packet sent from server to client to sync wallet data.
 * Updates the wallet GUI if it's currently open.
 *
 * @param walletData The wallet data to sync
 */
public record WalletSyncS2CPacket(WalletData walletData) implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "wallet_sync");
    public static final Type<WalletSyncS2CPacket> TYPE = new Type<>(ID);

    /**
     * Encoding is delegated entirely to WalletData's codec, so this packet's wire format changes
     * whenever that codec does; client and server must run matching builds.
     */
    public static final StreamCodec<ByteBuf, WalletSyncS2CPacket> STREAM_CODEC = StreamCodec.of(
            (buf, val) -> WalletData.STREAM_CODEC.encode(buf, val.walletData),
            (buf) -> new WalletSyncS2CPacket(WalletData.STREAM_CODEC.decode(buf))
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(WalletSyncS2CPacket packet, IPayloadContext ctx) {
        // Payload handlers may run off the main thread, so the screen lookup and update are queued
        // onto it.
        ctx.enqueueWork(() -> {
            Screen currentScreen = Minecraft.getInstance().screen;
            // If the WalletScreen is open, update it in real-time
            if (currentScreen instanceof WalletScreen screen) {
                screen.updateWalletData(packet.walletData());
            }
        });
    }
}
