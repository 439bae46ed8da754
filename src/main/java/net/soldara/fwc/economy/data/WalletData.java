/*
 * Immutable wallet value with two serial forms. A map codec is used for saved data, where a
 * missing balance reads as 0. A stream codec is used for packets, writing the UUID and then the
 * balance as a variable-length long.
 */
package net.soldara.fwc.economy.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Data stored on a wallet stack: a stable wallet id and the balance in cents.
 */
public record WalletData(UUID walletId, long balanceCents) {

    /**
     * walletId is required, so saved data without it fails to decode; balanceCents falls back to 0
     * when absent.
     */
    public static final Codec<WalletData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("walletId").forGetter(WalletData::walletId),
            Codec.LONG.optionalFieldOf("balanceCents", 0L).forGetter(WalletData::balanceCents)
    ).apply(instance, WalletData::new));

    /**
     * VAR_LONG takes fewer bytes for small positive balances, while negative values use the full
     * ten bytes.
     */
    public static final StreamCodec<ByteBuf, WalletData> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, WalletData::walletId,
            ByteBufCodecs.VAR_LONG, WalletData::balanceCents,
            WalletData::new
    );

    // Same wallet id, new balance.
    public WalletData withBalance(long newBalanceCents) {
        return new WalletData(walletId, newBalanceCents);
    }
}
