/*
 * Carries an account balance in cents from server to client after an ATM deposit or withdrawal. It
 * hands the balance to the open ATM screen so the screen's display can refresh.
 */
package net.soldara.fwc.network.economy;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.client.gui.AtmScreen;

/**
 * S2C Packet zur Synchronisation des ATM-GUI nach einem Deposit/Withdraw.
 * Enthält den neuen Kontostand, damit das Display aktualisiert werden kann.
 */
public record AtmSyncS2CPacket(long newBalanceCents) implements CustomPacketPayload {

    public static final ResourceLocation ID =
        ResourceLocation.fromNamespaceAndPath("fursmp", "atm_sync");

    public static final Type<AtmSyncS2CPacket> TYPE = new Type<>(ID);

    /**
     * The balance is written as a variable-length long, so small balances take fewer bytes than a
     * fixed eight-byte value.
     */
    public static final StreamCodec<ByteBuf, AtmSyncS2CPacket> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_LONG, AtmSyncS2CPacket::newBalanceCents,
        AtmSyncS2CPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(AtmSyncS2CPacket packet, IPayloadContext ctx) {
        // Screen access is deferred to the client's main thread through the context's work queue
        // instead of running on the network thread.
        ctx.enqueueWork(() -> {
            Screen currentScreen = Minecraft.getInstance().screen;
            // If the player has already closed or left the ATM screen when the work runs, the
            // balance is dropped.
            if (currentScreen instanceof AtmScreen atmScreen) {
                atmScreen.onSyncReceived(packet.newBalanceCents());
            }
        });
    }
}
