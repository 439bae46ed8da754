/*
 * Immutable per-player sanity state: a sanity value held between 0 and 100, player-kill and
 * animal-kill timestamp lists, the times of the last violent action and last counted player hit,
 * and a count of recent hits. CODEC reads and writes it as a keyed map for saving, and
 * STREAM_CODEC writes it as a fixed sequence of fields for network transfer. Both decoders build
 * instances through the compact constructor, so clamping, list copying and the non-negative hit
 * count apply to decoded data as well.
 */
package net.soldara.fwc.sanity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

public record SanityData(float sanity,
						 List<Long> playerKillTimestamps,
						 List<Long> animalKillTimestamps,
						 long lastViolentActionTimestamp,
						 long lastPlayerHitTimestamp,
						 int recentPlayerHits)
{
	public static final float MAX_SANITY = 100.0F;
	public static final float MIN_SANITY = 0.0F;
	
	/**
	 * Starting state: full sanity, no kill history, zero timestamps and no recent hits.
	 */
	public static final SanityData DEFAULT = new SanityData(
		MAX_SANITY, List.of(), List.of(), 0L, 0L, 0
	);
	
	/**
	 * Every field is optional and its default matches DEFAULT, so an empty or partial map decodes
	 * to default values for the missing keys.
	 */
	public static final Codec<SanityData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.FLOAT.optionalFieldOf("sanity", MAX_SANITY).forGetter(SanityData::sanity),
		Codec.LONG.listOf().optionalFieldOf("playerKillTimestamps", List.of()).forGetter(SanityData::playerKillTimestamps),
		Codec.LONG.listOf().optionalFieldOf("animalKillTimestamps", List.of()).forGetter(SanityData::animalKillTimestamps),
		Codec.LONG.optionalFieldOf("lastViolentActionTimestamp", 0L).forGetter(SanityData::lastViolentActionTimestamp),
		Codec.LONG.optionalFieldOf("lastPlayerHitTimestamp", 0L).forGetter(SanityData::lastPlayerHitTimestamp),
		Codec.INT.optionalFieldOf("recentPlayerHits", 0).forGetter(SanityData::recentPlayerHits)
	).apply(instance, SanityData::new));
	
	/**
	 * The encoder and decoder must keep the same field order; each list is written as a VAR_INT
	 * length followed by that many VAR_LONG timestamps.
	 */
	public static final StreamCodec<ByteBuf, SanityData> STREAM_CODEC = StreamCodec.of(
		(buf, data) -> {
			ByteBufCodecs.FLOAT.encode(buf, data.sanity);
			ByteBufCodecs.VAR_INT.encode(buf, data.playerKillTimestamps.size());
			for (long ts : data.playerKillTimestamps) ByteBufCodecs.VAR_LONG.encode(buf, ts);
			ByteBufCodecs.VAR_INT.encode(buf, data.animalKillTimestamps.size());
			for (long ts : data.animalKillTimestamps) ByteBufCodecs.VAR_LONG.encode(buf, ts);
			ByteBufCodecs.VAR_LONG.encode(buf, data.lastViolentActionTimestamp);
			ByteBufCodecs.VAR_LONG.encode(buf, data.lastPlayerHitTimestamp);
			ByteBufCodecs.VAR_INT.encode(buf, data.recentPlayerHits);
		},
		buf -> {
			float sanity = ByteBufCodecs.FLOAT.decode(buf);
			int pSize = ByteBufCodecs.VAR_INT.decode(buf);
			// The decoder fills mutable lists; the constructor then copies them into unmodifiable
			// ones.
			List<Long> pKills = new ArrayList<>(pSize);
			for (int i = 0; i < pSize; i++) pKills.add(ByteBufCodecs.VAR_LONG.decode(buf));
			int aSize = ByteBufCodecs.VAR_INT.decode(buf);
			List<Long> aKills = new ArrayList<>(aSize);
			for (int i = 0; i < aSize; i++) aKills.add(ByteBufCodecs.VAR_LONG.decode(buf));
			long lastViolent = ByteBufCodecs.VAR_LONG.decode(buf);
			long lastHit = ByteBufCodecs.VAR_LONG.decode(buf);
			int hits = ByteBufCodecs.VAR_INT.decode(buf);
			return new SanityData(sanity, pKills, aKills, lastViolent, lastHit, hits);
		}
	);
	
	public SanityData
	{
		// Out-of-range values are pulled into bounds, e.g. 130 becomes 100 and -5 becomes 0.
		sanity = Mth.clamp(sanity, MIN_SANITY, MAX_SANITY);
		// Null becomes an empty list, and copying means later changes to the caller's list do not
		// reach the record.
		playerKillTimestamps = playerKillTimestamps != null ? Collections.unmodifiableList(new ArrayList<>(playerKillTimestamps)) : List.of();
		animalKillTimestamps = animalKillTimestamps != null ? Collections.unmodifiableList(new ArrayList<>(animalKillTimestamps)) : List.of();
		// A negative hit count is stored as 0.
		recentPlayerHits = Math.max(0, recentPlayerHits);
	}
	
	public SanityData withSanity(float newSanity)
	{
		// Only sanity changes; both timestamp lists, both timestamps and the hit count carry over
		// unchanged.
		return new SanityData(Mth.clamp(newSanity, MIN_SANITY, MAX_SANITY), this.playerKillTimestamps, this.animalKillTimestamps, this.lastViolentActionTimestamp, this.lastPlayerHitTimestamp, this.recentPlayerHits);
	}
}
