// Stand-in for NeoForge's IAttachmentHolder (host not available here): typed data attached to an entity.
package net.neoforged.neoforge.attachment;

import java.util.Map;

public interface IAttachmentHolder {
    /** Stand-in only: the holder's storage, read by the host when saving and cloning. */
    Map<AttachmentType<?>, Object> standinAttachments();

    @SuppressWarnings("unchecked")
    default <T> T getData(AttachmentType<T> type) {
        return (T) standinAttachments().computeIfAbsent(type, t -> type.createDefault());
    }

    @SuppressWarnings("unchecked")
    default <T> T setData(AttachmentType<T> type, T data) {
        return (T) standinAttachments().put(type, data);
    }
}
