/*
 * Immutable record of one PDA message, stored in PdaData's history. It is serialized two ways:
 * named fields for saved stacks and positional fields for packets. Adding a field means editing
 * the record, CODEC and both halves of STREAM_CODEC together.
 */
package net.soldara.fwc.pda.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * One delivered PDA message. The timestamp is wall-clock milliseconds; names are the ones in use
 * when the message was sent.
 */
public record PdaMessage(
        UUID id,
        UUID senderUuid,
        String senderName,
        UUID recipientUuid,
        String recipientName,
        String text,
        long timestamp) {

    /**
     * All seven fields are required, so a saved message missing any of them fails to decode.
     */
    public static final Codec<PdaMessage> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("id").forGetter(PdaMessage::id),
            UUIDUtil.CODEC.fieldOf("senderUuid").forGetter(PdaMessage::senderUuid),
            Codec.STRING.fieldOf("senderName").forGetter(PdaMessage::senderName),
            UUIDUtil.CODEC.fieldOf("recipientUuid").forGetter(PdaMessage::recipientUuid),
            Codec.STRING.fieldOf("recipientName").forGetter(PdaMessage::recipientName),
            Codec.STRING.fieldOf("text").forGetter(PdaMessage::text),
            Codec.LONG.fieldOf("timestamp").forGetter(PdaMessage::timestamp)
    ).apply(instance, PdaMessage::new));

    /**
     * Written field by field (StreamCodec.composite stops at six fields in 1.21.1); decode reads in
     * the same order.
     */
    public static final StreamCodec<ByteBuf, PdaMessage> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> {
                // The write order is the wire format. The three UUIDs and three strings share
                // codecs, so swapping two writes without swapping the matching reads raises no
                // error but silently exchanges values such as sender and recipient.
                UUIDUtil.STREAM_CODEC.encode(buf, msg.id);
                UUIDUtil.STREAM_CODEC.encode(buf, msg.senderUuid);
                ByteBufCodecs.STRING_UTF8.encode(buf, msg.senderName);
                UUIDUtil.STREAM_CODEC.encode(buf, msg.recipientUuid);
                ByteBufCodecs.STRING_UTF8.encode(buf, msg.recipientName);
                ByteBufCodecs.STRING_UTF8.encode(buf, msg.text);
                // A var-long holds 7 bits per byte, so a non-negative millisecond count below 2^42
                // takes 6 bytes instead of a fixed 8.
                ByteBufCodecs.VAR_LONG.encode(buf, msg.timestamp);
            },
            buf -> new PdaMessage(
                    UUIDUtil.STREAM_CODEC.decode(buf),
                    UUIDUtil.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.STRING_UTF8.decode(buf),
                    UUIDUtil.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.STRING_UTF8.decode(buf),
                    ByteBufCodecs.STRING_UTF8.decode(buf),
                    ByteBufCodecs.VAR_LONG.decode(buf)
            )
    );
}
