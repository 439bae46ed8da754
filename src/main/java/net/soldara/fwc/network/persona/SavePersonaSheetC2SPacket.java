/*
 * Receives an edited persona sheet from a client and decides, on the main thread, whether and
 * where to store it. A sender saving their own sheet outside admin mode gets a single save: it is
 * refused if the stored sheet is already locked, the remaining points are recomputed from the
 * stored pool rather than taken from the client, and the result is stored locked. Every other case
 * needs admin permission and an online target, and stores the received data as sent. Each outcome
 * is reported to the sender in chat, with a sound on success.
 */
package net.soldara.fwc.network.persona;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.soldara.fwc.init.FwPermissions;
import net.soldara.fwc.persona.PersonaData;
import net.soldara.fwc.persona.PersonaService;

/**
 * Packet sent from client to server to save the persona sheet.
 * When adminEditMode is set or the target is another player, the sender needs admin
 * permission and the data is saved to the target player.
 * Otherwise, the player saves their own sheet, which then gets locked.
 */
public record SavePersonaSheetC2SPacket(
        UUID targetUuid,
        PersonaData data,
        boolean adminEditMode
) implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fursmp", "save_persona_sheet");
    public static final Type<SavePersonaSheetC2SPacket> TYPE = new Type<>(ID);

    /**
     * Field order here must match the decoder below, since nothing in the buffer marks where one
     * field ends and the next begins.
     */
    public static final StreamCodec<ByteBuf, SavePersonaSheetC2SPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                UUIDUtil.STREAM_CODEC.encode(buf, pkt.targetUuid);
                PersonaData.STREAM_CODEC.encode(buf, pkt.data);
                ByteBufCodecs.BOOL.encode(buf, pkt.adminEditMode);
            },
            buf -> new SavePersonaSheetC2SPacket(
                    UUIDUtil.STREAM_CODEC.decode(buf),
                    PersonaData.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf)
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SavePersonaSheetC2SPacket packet, IPayloadContext ctx) {
        // Packets without a server-side player sender are dropped before any work is queued; the
        // pattern binding gives the lambda a ServerPlayer to use.
        if (!(ctx.player() instanceof ServerPlayer sender)) return;

        ctx.enqueueWork(() -> {
            // This comparison picks the branch: any target other than the sender goes down the
            // admin path even when adminEditMode is false, so it cannot bypass the permission
            // check.
            boolean isTargetingOther = !sender.getUUID().equals(packet.targetUuid());

            if (!packet.adminEditMode() && !isTargetingOther) {
                // ── Self-save: player saving their own sheet ──
                PersonaData current = PersonaService.getPersonaData(sender);
                // A locked sheet refuses further self-saves, so changes after the first save have
                // to go through the admin branch.
                if (current.locked()) {
                    sender.sendSystemMessage(Component.literal(
                            "§c[FurWatch] Sua ficha já foi salva e está bloqueada."));
                    return;
                }
                // Re-validate points server-side
                int totalPool = current.getTotalPointsPool();
                int newSpent = packet.data().getSpentPoints();
                // Remaining is the stored pool minus what the submitted sheet spends; for example
                // a pool of 10 with 7 spent stores 3 available points, while 12 spent gives -2 and
                // the save is refused.
                int remaining = totalPool - newSpent;
                if (remaining < 0) {
                    sender.sendSystemMessage(Component.literal(
                            "§c[FurWatch] Pontos insuficientes para salvar esta configuração."));
                    return;
                }
                // The client's own available-points figure is replaced by the server's result and
                // the sheet is locked before storing, which is what makes the lock check above
                // stop a second self-save.
                PersonaData saved = packet.data()
                        .withAvailablePoints(remaining)
                        .withLocked(true);
                PersonaService.setPersonaData(sender, saved);
                sender.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8f, 1.2f);
                sender.sendSystemMessage(Component.literal(
                        "§6[FurWatch] §aSua ficha foi salva com sucesso!"));
            } else {
                // ── Admin edit: staff saving a player's sheet ──
                if (!FwPermissions.hasAdminPermission(sender.createCommandSourceStack())) {
                    sender.sendSystemMessage(Component.literal(
                            "§c[FurWatch] Sem permissão para editar a ficha de outros jogadores."));
                    return;
                }
                // Only online players can be edited: the target is looked up by UUID in the
                // server's player list, and a null result ends the request with a message.
                ServerPlayer target = sender.server.getPlayerList().getPlayer(packet.targetUuid());
                if (target == null) {
                    sender.sendSystemMessage(Component.literal(
                            "§c[FurWatch] O jogador alvo não está online."));
                    return;
                }
                // Unlike the self-save, the data is stored exactly as received, including its
                // locked flag and available points, with no points check.
                PersonaService.setPersonaData(target, packet.data());
                sender.playNotifySound(SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.PLAYERS, 1.0f, 1.3f);
                sender.sendSystemMessage(Component.literal(
                        "§6[FurWatch] §aFicha de §e" + target.getName().getString() + " §aatualizada!"));
                // An admin editing their own sheet gets only the confirmation above; any other
                // target is also told that staff updated their sheet.
                if (!sender.getUUID().equals(target.getUUID())) {
                    target.sendSystemMessage(Component.literal(
                            "§6[FurWatch] §eSua ficha foi atualizada pela Staff."));
                }
            }
        });
    }
}
