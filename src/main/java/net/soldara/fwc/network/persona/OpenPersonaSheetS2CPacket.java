/*
 * Carries what the client needs to show one player's persona sheet: their UUID, display name,
 * sheet data and whether the sheet opens in admin edit mode. The codec writes the four fields in a
 * fixed order and reads them back in that same order. On arrival the handler defers to the main
 * thread and passes the fields straight to PersonaClientHelper.openScreen.
 */
package net.soldara.fwc.network.persona;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.client.gui.PersonaClientHelper;
import net.soldara.fwc.persona.PersonaData;

/**
 * Packet sent from server to client to open the persona sheet GUI.
 */
public record OpenPersonaSheetS2CPacket(
        UUID targetUuid,
        String targetName,
        PersonaData data,
        boolean adminEditMode
) implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "open_persona_sheet");
    public static final Type<OpenPersonaSheetS2CPacket> TYPE = new Type<>(ID);

    /**
     * The buffer carries no field tags, so the encoder's order (UUID, name, data, flag) must match
     * the decoder's exactly; adding a field means changing both sides at the same position.
     */
    public static final StreamCodec<ByteBuf, OpenPersonaSheetS2CPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                UUIDUtil.STREAM_CODEC.encode(buf, pkt.targetUuid);
                ByteBufCodecs.STRING_UTF8.encode(buf, pkt.targetName);
                PersonaData.STREAM_CODEC.encode(buf, pkt.data);
                ByteBufCodecs.BOOL.encode(buf, pkt.adminEditMode);
            },
            buf -> new OpenPersonaSheetS2CPacket(
                    UUIDUtil.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.STRING_UTF8.decode(buf),
                    PersonaData.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf)
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenPersonaSheetS2CPacket packet, IPayloadContext ctx) {
        // Opening the screen is deferred with enqueueWork so it runs on the main thread, not on
        // the network thread that decoded the packet.
        ctx.enqueueWork(() -> PersonaClientHelper.openScreen(
                packet.targetUuid(),
                packet.targetName(),
                packet.data(),
                packet.adminEditMode()
        ));
    }
}
