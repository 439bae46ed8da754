/*
 * Immutable pair kept in PdaData's contact list. It has a codec for saved stacks and a stream
 * codec for packets.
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
 * A contact saved on a PDA: the other player's UUID and the name seen at the last message.
 */
public record PdaContact(UUID uuid, String name) {

    /**
     * Both fields are required, so a saved contact missing either one fails to decode.
     */
    public static final Codec<PdaContact> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("uuid").forGetter(PdaContact::uuid),
            Codec.STRING.fieldOf("name").forGetter(PdaContact::name)
    ).apply(instance, PdaContact::new));

    /**
     * Writes the 16-byte UUID first and the UTF-8 name after it; decoding reads them back in that
     * order.
     */
    public static final StreamCodec<ByteBuf, PdaContact> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, PdaContact::uuid,
            ByteBufCodecs.STRING_UTF8, PdaContact::name,
            PdaContact::new
    );
}
