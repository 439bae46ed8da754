/*
 * Declares the mod's data attachments in one deferred register, which FwMain hooks to the mod bus.
 * Each type supplies a default value and a codec. The value is written with its holder's saved
 * data and read back on load, and a holder with nothing stored gets the default.
 */
package net.soldara.fwc.init;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.soldara.fwc.persona.PersonaData;
import net.soldara.fwc.sanity.SanityData;

/**
 * Per-player data attachments; all three are serialized, so they survive saves.
 */
public class FwAttachments {
    /**
     * Registered under the fursmp namespace, so the ids become fursmp:persona_data,
     * fursmp:sanity_data and fursmp:wallet_slot.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "fursmp");

    /**
     * The default supplier runs for each holder that has no persona data yet, returning
     * PersonaData.DEFAULT.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PersonaData>> PERSONA_DATA =
            ATTACHMENT_TYPES.register("persona_data", () ->
                    AttachmentType.builder(() -> PersonaData.DEFAULT).serialize(PersonaData.CODEC).build());

    /**
     * Follows the same pattern as persona data: a holder with no saved sanity starts at
     * SanityData.DEFAULT.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<SanityData>> SANITY_DATA =
            ATTACHMENT_TYPES.register("sanity_data", () ->
                    AttachmentType.builder(() -> SanityData.DEFAULT).serialize(SanityData.CODEC).build());

    // Equipped wallet; empty when none is equipped.
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ItemStack>> WALLET_SLOT =
            ATTACHMENT_TYPES.register("wallet_slot", () ->
                    AttachmentType.builder(() -> ItemStack.EMPTY).serialize(ItemStack.OPTIONAL_CODEC).build());
}
