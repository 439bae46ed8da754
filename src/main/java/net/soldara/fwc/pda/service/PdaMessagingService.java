/*
 * Finds which PDA item stack a sending or receiving player should use, and delivers a chat message
 * between two players through those stacks. The stack and data that the lookups return are the
 * inputs sendPdaMessage needs. sendPdaMessage checks the signal-blocked effect on both players,
 * notifies each side in chat with a sound, stores one shared message record in both stacks' PDA
 * data component, and pushes the new data to each client. The lookups only read the inventory and
 * never change it.
 */
package net.soldara.fwc.pda.service;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.init.FwDataComponents;
import net.soldara.fwc.init.FwModEffects;
import net.soldara.fwc.pda.data.PdaContact;
import net.soldara.fwc.pda.data.PdaData;
import net.soldara.fwc.pda.data.PdaMessage;
import net.soldara.fwc.pda.items.PdaItem;
import net.soldara.fwc.pda.network.SyncPdaDataS2CPacket;

public class PdaMessagingService {
    
    /**
     * Result of a PDA search: foundPda says whether a PDA item was picked, and hasOwner says
     * whether its data is linked to an owner. data may be null when the chosen stack carries no
     * PDA data component.
     */
    public record PdaLookupResult(ItemStack stack, PdaData data, boolean foundPda, boolean hasOwner) {
        /**
         * Shared result for a failed search, with an empty stack and null data, so callers test
         * foundPda instead of checking for null.
         */
        public static final PdaLookupResult NOT_FOUND = new PdaLookupResult(ItemStack.EMPTY, null, false, false);
    }

    /**
     * Picks the sender's PDA in priority order: an owned PDA in the main hand, then one in the off
     * hand, whoever the owner is. After that a full inventory scan is used: one owned by this
     * player, else the first owned by someone else, else the first unlinked one. For example, a
     * player holding nothing who carries a friend's PDA in slot 3 and their own in slot 20 gets
     * the slot 20 PDA with hasOwner true.
     */
    public static PdaLookupResult findSenderPda(ServerPlayer player) {
        ItemStack mainHand = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (mainHand.getItem() instanceof PdaItem) {
            PdaData data = mainHand.get(FwDataComponents.PDA_DATA.get());
            if (data != null && data.hasOwner()) {
                return new PdaLookupResult(mainHand, data, true, true);
            }
        }

        ItemStack offHand = player.getItemInHand(InteractionHand.OFF_HAND);
        if (offHand.getItem() instanceof PdaItem) {
            PdaData data = offHand.get(FwDataComponents.PDA_DATA.get());
            if (data != null && data.hasOwner()) {
                return new PdaLookupResult(offHand, data, true, true);
            }
        }

        // Candidates for the three inventory tiers. Each keeps only its first match in slot order,
        // except the own-PDA tier, which ends the scan at once.
        ItemStack ownedPdaStack = null;
        PdaData ownedPdaData = null;
        ItemStack otherPdaStack = null;
        PdaData otherPdaData = null;
        ItemStack unlinkedPdaStack = null;
        PdaData unlinkedPdaData = null;

        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() instanceof PdaItem) {
                PdaData data = stack.get(FwDataComponents.PDA_DATA.get());
                if (data != null && data.hasOwner()) {
                    // A linked PDA whose owner UUID is missing falls through to the other-owner
                    // tier.
                    if (data.ownerUuid().isPresent() && data.ownerUuid().get().equals(player.getUUID())) {
                        ownedPdaStack = stack;
                        ownedPdaData = data;
                        break; // Prioridade máxima: PDA do próprio jogador
                    } else if (otherPdaStack == null) {
                        otherPdaStack = stack;
                        otherPdaData = data;
                    }
                } else if (unlinkedPdaStack == null) {
                    unlinkedPdaStack = stack;
                    unlinkedPdaData = data;
                }
            }
        }

        // Retorno hierarquizado da lista
        if (ownedPdaStack != null) return new PdaLookupResult(ownedPdaStack, ownedPdaData, true, true);
        if (otherPdaStack != null) return new PdaLookupResult(otherPdaStack, otherPdaData, true, true);
        if (unlinkedPdaStack != null) return new PdaLookupResult(unlinkedPdaStack, unlinkedPdaData, true, false);

        // Fallback de segurança
        if (mainHand.getItem() instanceof PdaItem) {
            return new PdaLookupResult(mainHand, mainHand.get(FwDataComponents.PDA_DATA.get()), true, false);
        }
        if (offHand.getItem() instanceof PdaItem) {
            return new PdaLookupResult(offHand, offHand.get(FwDataComponents.PDA_DATA.get()), true, false);
        }

        return PdaLookupResult.NOT_FOUND;
    }

    /**
     * Picks the recipient's PDA from the inventory alone, whatever hand holds it. The recipient's
     * own PDA wins and stops the scan; otherwise the first PDA linked to any owner is used.
     * Unlinked PDAs are never chosen, so a recipient carrying only blank PDAs yields NOT_FOUND,
     * and hasOwner is true whenever foundPda is.
     */
    public static PdaLookupResult findRecipientPda(ServerPlayer recipient) {
        ItemStack ownedPdaStack = null;
        PdaData ownedPdaData = null;
        ItemStack anyPdaStack = null;
        PdaData anyPdaData = null;

        for (int i = 0; i < recipient.getInventory().getContainerSize(); i++) {
            ItemStack stack = recipient.getInventory().getItem(i);
            if (stack.getItem() instanceof PdaItem) {
                PdaData data = stack.get(FwDataComponents.PDA_DATA.get());
                if (data != null && data.hasOwner()) {
                    if (data.ownerUuid().isPresent() && data.ownerUuid().get().equals(recipient.getUUID())) {
                        ownedPdaStack = stack;
                        ownedPdaData = data;
                        break; // Prioridade máxima!
                    } else if (anyPdaStack == null) {
                        anyPdaStack = stack;
                        anyPdaData = data;
                    }
                }
            }
        }

        if (ownedPdaStack != null) return new PdaLookupResult(ownedPdaStack, ownedPdaData, true, true);
        if (anyPdaStack != null) return new PdaLookupResult(anyPdaStack, anyPdaData, true, true);
        return PdaLookupResult.NOT_FOUND;
    }

    /**
     * Realiza a entrega da mensagem, atualiza os Data Components de ambos os PDAs,
     * dispara notificações e sincroniza os clientes instantaneamente.
     */
    public static boolean sendPdaMessage(ServerPlayer senderPlayer, ItemStack senderStack, PdaData senderData, 
                                         ServerPlayer recipientPlayer, ItemStack recipientStack, PdaData recipientData, 
                                         String messageText) {
        // A PDA linked to an owner speaks for that owner, so sending from a friend's PDA shows the
        // friend's name and UUID. A linked PDA with no owner UUID falls back to the sending
        // player's UUID.
        String senderName = senderData.hasOwner() ? senderData.ownerName() : senderPlayer.getName().getString();
        UUID senderUuid = senderData.hasOwner() ? senderData.ownerUuid().orElse(senderPlayer.getUUID()) : senderPlayer.getUUID();

        // The recipient is identified by the player, not by the owner of the PDA they carry.
        String recipientName = recipientPlayer.getName().getString();
        UUID recipientUuid = recipientPlayer.getUUID();

        // --- VERIFICAÇÃO DE SINAL (EFEITO SIGNAL BLOCKED) ---
        
        // Bloqueio do Remetente
        if (senderPlayer.hasEffect(FwModEffects.SIGNAL_BLOCKED)) {
            senderPlayer.sendSystemMessage(Component.literal("§8[§b FurWatch §8] §c[SEM SINAL] O sinal do seu dispositivo está bloqueado por interferência eletromagnética!"));
            senderPlayer.playNotifySound(SoundEvents.NOTE_BLOCK_DIDGERIDOO.value(), SoundSource.PLAYERS, 1.0f, 0.8f);
            return false;
        }

        // Bloqueio do Destinatário
        if (recipientPlayer.hasEffect(FwModEffects.SIGNAL_BLOCKED)) {
            senderPlayer.sendSystemMessage(Component.literal("§8[§b FurWatch §8] §c[FALHA DE ALCANCE] Não foi possível entregar a mensagem. O sinal de " + recipientName + " está bloqueado por interferência!"));
            senderPlayer.playNotifySound(SoundEvents.NOTE_BLOCK_DIDGERIDOO.value(), SoundSource.PLAYERS, 1.0f, 0.8f);
            return false;
        }

        // --- ENTREGA SE NÃO ESTIVER BLOQUEADO ---

        // 1. Notifica o destinatário (Chat + Som)
        Component recipientMsg = Component.empty()
                .append(Component.literal("§3[§b FurWatch §8// §eDe: §b" + senderName + "§3] §f" + messageText));
        // The § sequences are Minecraft formatting codes that color the prefix; messageText is
        // appended after them as given.
        recipientPlayer.sendSystemMessage(recipientMsg);
        recipientPlayer.playNotifySound(SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.PLAYERS, 1.0f, 1.8f);

        // 2. Notifica o Remetente (Chat + Som de sucesso paralelo)
        Component senderMsg = Component.empty()
                .append(Component.literal("§3[§b FurWatch §8// §7Para: §b" + recipientName + "§3] §f" + messageText));
        senderPlayer.sendSystemMessage(senderMsg);
        senderPlayer.playNotifySound(SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 0.6f, 1.5f);

        // 3. Grava os registros nos Data Components de ambos os dispositivos
        PdaMessage msgRecord = new PdaMessage(UUID.randomUUID(), senderUuid, senderName, recipientUuid, recipientName, messageText, System.currentTimeMillis());

        // Atualiza Remetente
        PdaData updatedSenderData = senderData.withMessage(msgRecord);
        // Both devices receive the same record, with one random id and one millisecond timestamp.
        // Each side adds the other party as a contact only when that UUID is not already listed.
        if (!updatedSenderData.hasContact(recipientUuid)) {
            updatedSenderData = updatedSenderData.withContact(new PdaContact(recipientUuid, recipientName));
        }
        // Writing the component back onto the stack is what stores the change. broadcastChanges
        // then resends changed inventory slots, and the packet sends the new PdaData straight to
        // that player's client.
        senderStack.set(FwDataComponents.PDA_DATA.get(), updatedSenderData);
        senderPlayer.inventoryMenu.broadcastChanges();
        PacketDistributor.sendToPlayer(senderPlayer, new SyncPdaDataS2CPacket(updatedSenderData));

        // Atualiza Destinatário
        PdaData updatedRecipientData = recipientData.withMessage(msgRecord);
        if (!updatedRecipientData.hasContact(senderUuid)) {
            updatedRecipientData = updatedRecipientData.withContact(new PdaContact(senderUuid, senderName));
        }
        // Mirrors the sender update, filing the contact under the sender name and UUID worked out
        // above, so a message from a borrowed PDA is listed under that PDA's owner.
        recipientStack.set(FwDataComponents.PDA_DATA.get(), updatedRecipientData);
        recipientPlayer.inventoryMenu.broadcastChanges();
        PacketDistributor.sendToPlayer(recipientPlayer, new SyncPdaDataS2CPacket(updatedRecipientData));

        // Reached only after both signal checks pass, with notifications and storage on both
        // stacks already done.
        return true;
    }
}
