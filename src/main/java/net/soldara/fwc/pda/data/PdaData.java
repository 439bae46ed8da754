/*
 * Holds everything a PDA stack carries and serves as the value of FwDataComponents.PDA_DATA.
 * PdaItem sets the owner on first use, and SyncPdaDataS2CPacket replaces the client's copy whole.
 * Every change goes through a with* method, which builds a new record that the caller must set
 * back on the stack.
 */
package net.soldara.fwc.pda.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Data stored on a PDA stack: its owner (empty until linked), the message history oldest first and
 * the contact list. Immutable; the with* methods return copies.
 */
public record PdaData(
        Optional<UUID> ownerUuid,
        String ownerName,
        List<PdaMessage> messages,
        List<PdaContact> contacts) {

    /**
     * Fallback for a stack that has no component yet; PdaItem starts from it when linking an
     * owner.
     */
    public static final PdaData EMPTY = new PdaData(Optional.empty(), "", List.of(), List.of());

    /**
     * Every field is optional with a default, so saved data with missing fields still decodes, as
     * no owner, an empty name and empty lists.
     */
    public static final Codec<PdaData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.optionalFieldOf("ownerUuid").forGetter(PdaData::ownerUuid),
            Codec.STRING.optionalFieldOf("ownerName", "").forGetter(PdaData::ownerName),
            PdaMessage.CODEC.listOf().optionalFieldOf("messages", List.of()).forGetter(PdaData::messages),
            PdaContact.CODEC.listOf().optionalFieldOf("contacts", List.of()).forGetter(PdaData::contacts)
    ).apply(instance, PdaData::new));

    /**
     * Unlike the save codec, this one always writes every field; the owner goes as a presence flag
     * followed by the UUID when there is one.
     */
    public static final StreamCodec<ByteBuf, PdaData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC), PdaData::ownerUuid,
            ByteBufCodecs.STRING_UTF8, PdaData::ownerName,
            PdaMessage.STREAM_CODEC.apply(ByteBufCodecs.list()), PdaData::messages,
            PdaContact.STREAM_CODEC.apply(ByteBufCodecs.list()), PdaData::contacts,
            PdaData::new
    );

    /**
     * List.copyOf also throws a NullPointerException for a null list or a null element, so neither
     * can end up in the record.
     */
    public PdaData {
        // Copies keep the record immutable whatever list the caller or a codec passed in.
        messages = List.copyOf(messages);
        contacts = List.copyOf(contacts);
    }

    public boolean hasOwner() {
        return ownerUuid.isPresent();
    }

    public PdaData withOwner(UUID uuid, String name) {
        return new PdaData(Optional.of(uuid), name, messages, contacts);
    }

    /**
     * Appends at the end, which keeps the history oldest first. Nothing here caps the list, so
     * each message makes the saved stack larger.
     */
    public PdaData withMessage(PdaMessage message) {
        List<PdaMessage> list = new ArrayList<>(messages);
        list.add(message);
        return new PdaData(ownerUuid, ownerName, list, contacts);
    }

    public boolean hasContact(UUID uuid) {
        return contacts.stream().anyMatch(c -> c.uuid().equals(uuid));
    }

    /**
     * Appends even when a contact with this UUID is already listed; hasContact is the check for
     * that case.
     */
    public PdaData withContact(PdaContact contact) {
        List<PdaContact> list = new ArrayList<>(contacts);
        list.add(contact);
        return new PdaData(ownerUuid, ownerName, messages, list);
    }
}
