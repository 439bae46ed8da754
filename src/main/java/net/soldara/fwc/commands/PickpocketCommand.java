/*
 * Registers a pickpocket command, with two alias literals, that lets a player try to take money
 * from another player's richest wallet within 3 blocks. executePickpocket picks or checks the
 * target, enforces a per-thief cooldown held in a static map, then rolls a 1-in-8 success.
 * handleSuccess moves a random 1–20% of that wallet's balance to the thief, into a wallet if they
 * carry one and as cash items otherwise. handleMiss decides whether the victim is alerted.
 * findWallets supplies wallet references for both players, and every outcome of the roll writes a
 * record through EconomyDatabaseManager.
 */
package net.soldara.fwc.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.economy.data.EconomyFormatHelper;
import net.soldara.fwc.economy.data.WalletData;
import net.soldara.fwc.economy.db.EconomyDatabaseManager;
import net.soldara.fwc.economy.items.WalletItem;
import net.soldara.fwc.economy.menu.WalletMenu;
import net.soldara.fwc.init.FwAttachments;
import net.soldara.fwc.init.FwDataComponents;
import net.soldara.fwc.init.FwPermissions;
import net.soldara.fwc.network.economy.SyncWalletSlotS2CPacket;
import net.soldara.fwc.network.economy.WalletActionC2SPacket;
import net.soldara.fwc.network.economy.WalletSyncS2CPacket;

public class PickpocketCommand {
    /**
     * Maps a thief's UUID to the System.currentTimeMillis() of their last attempt that reached the
     * roll; it lives only in memory and is shared by all command executions.
     */
    private static final Map<UUID, Long> COOLDOWNS = new ConcurrentHashMap<>();
    private static final long COOLDOWN_MILLIS = 10_000L; // 10 seconds

    /**
     * The bare form passes a null target, which makes executePickpocket pick the nearest player;
     * the argument form resolves the named player first.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralCommandNode<CommandSourceStack> pickpocketNode = dispatcher.register(
                Commands.literal("pickpocket")
                        .executes(ctx -> executePickpocket(ctx, null))
                        .then(
                                Commands.argument("target", EntityArgument.player())
                                        .executes(ctx -> executePickpocket(ctx, EntityArgument.getPlayer(ctx, "target")))
                        )
        );

        // Register aliases
        dispatcher.register(Commands.literal("pickpoket").executes(ctx -> executePickpocket(ctx, null)).redirect(pickpocketNode));
        // The alias's own executes handles the bare alias, while input after it is parsed by the
        // redirect target's argument node, so the aliases also accept a player.
        dispatcher.register(Commands.literal("batercarteira").executes(ctx -> executePickpocket(ctx, null)).redirect(pickpocketNode));
    }

    /**
     * Returns 0 for every rejection and 1 once the roll has happened, whether the theft succeeded
     * or missed.
     */
    private static int executePickpocket(CommandContext<CommandSourceStack> context, ServerPlayer targetArg) {
        CommandSourceStack source = context.getSource();
        if (!(source.getEntity() instanceof ServerPlayer thief)) {
            source.sendFailure(Component.literal("§6[FurWatch] §cSomente jogadores podem executar este comando."));
            return 0;
        }

        if (thief.isSpectator() || !thief.isAlive()) {
            source.sendFailure(Component.literal("§6[FurWatch] §cVocê não pode roubar carteiras neste gamemode!"));
            return 0;
        }

        ServerPlayer target = targetArg;

        // If no target is given, find the closest one within 3 blocks
        if (target == null) {
            // The box is the thief's hitbox grown by 3 on each side, so it can contain players
            // farther than 3 blocks away; the predicate's distanceTo check trims those out and
            // excludes the thief.
            AABB searchBox = thief.getBoundingBox().inflate(3.0);
            List<ServerPlayer> nearby = thief.serverLevel().getEntitiesOfClass(ServerPlayer.class, searchBox,
                    p -> p != thief && !p.isSpectator() && p.isAlive() && thief.distanceTo(p) <= 3.0);

            if (nearby.isEmpty()) {
                source.sendFailure(Component.literal("§6[FurWatch] §cNenhum jogador por perto (1-3 blocos de distância) para roubar a carteira!"));
                return 0;
            }
            // Sorting by distance makes element 0 the nearest candidate; the list is known to be
            // non-empty here.
            nearby.sort(Comparator.comparingDouble(thief::distanceTo));
            target = nearby.get(0);
        }

        // Only reachable with an explicit target, since the nearby search already excludes the
        // thief.
        if (target.getUUID().equals(thief.getUUID())) {
            source.sendFailure(Component.literal("§6[FurWatch] §cVocê não pode roubar a sua própria carteira!"));
            return 0;
        }

        // Check distance (Max 3 blocks)
        if (thief.level() != target.level() || thief.distanceTo(target) > 3.0) {
            source.sendFailure(Component.literal("§6[FurWatch] §c" + target.getName().getString() + " está muito longe! Você precisa estar a no máximo 3 blocos de distância."));
            return 0;
        }

        // An explicit target is not filtered like the nearby search, so spectators and dead
        // players are rejected here.
        if (target.isSpectator() || !target.isAlive()) {
            source.sendFailure(Component.literal("§6[FurWatch] §cO jogador alvo não está disponível."));
            return 0;
        }

        // Check cooldown
        long now = System.currentTimeMillis();
        // Admins skip the wait check, but their attempts are still recorded in COOLDOWNS below.
        if (!FwPermissions.hasAdminPermission(source)) {
            long last = COOLDOWNS.getOrDefault(thief.getUUID(), 0L);
            if (now - last < COOLDOWN_MILLIS) {
                // Rounds the remaining time up to whole seconds: with the last attempt 2,500 ms
                // ago, 10,000 − 2,500 = 7,500, plus 999 is 8,499, divided by 1,000 gives 8.
                long remainingSeconds = (COOLDOWN_MILLIS - (now - last) + 999L) / 1000L;
                source.sendFailure(Component.literal("§6[FurWatch] §cAguarde "+remainingSeconds+"s para tentar roubar uma carteira novamente!"));
                return 0;
            }
        }

        // Search for target's wallet
        List<WalletRef> targetWallets = findWallets(target);
        // None of the rejections before the roll record a cooldown, so a failed check costs the
        // thief no waiting time.
        if (targetWallets.isEmpty()) {
            source.sendFailure(Component.literal("§6[FurWatch] §c" + target.getName().getString() + " não possui nenhuma carteira no inventário!"));
            return 0;
        }

        // Find target's richest wallet
        WalletRef richestWallet = null;
        // Strict greater-than keeps the earliest wallet among equal balances, and findWallets
        // lists the equipped slot first.
        for (WalletRef ref : targetWallets) {
            if (richestWallet == null || ref.data().balanceCents() > richestWallet.data().balanceCents()) {
                richestWallet = ref;
            }
        }

        long targetBalance = richestWallet.data().balanceCents();
        if (targetBalance <= 0) {
            source.sendFailure(Component.literal("§6[FurWatch] §cA carteira de " + target.getName().getString() + " está vazia! Não há dinheiro para furtar."));
            return 0;
        }

        // Register cooldown immediately on attempt
        COOLDOWNS.put(thief.getUUID(), now);

        RandomSource random = thief.getRandom();
        // Success chance: 1 in 8 chance (12.5%)
        boolean success = random.nextInt(8) == 0;

        if (success) {
            handleSuccess(thief, target, richestWallet, targetBalance, random);
        } else {
            handleMiss(thief, target, random);
        }

        return 1;
    }

    private static void handleSuccess(ServerPlayer thief, ServerPlayer target, WalletRef richestTargetWallet, long targetBalance, RandomSource random) {
        // Steal between 1% to 20% of the wallet balance
        int percent = 1 + random.nextInt(20);
        // For a balance of 1,234 cents at 7%, 86.38 rounds to 86; for 3 cents at 5%, 0.15 rounds
        // to 0 and the clamp raises it to 1, while the upper clamp keeps the result from exceeding
        // the balance.
        long stolenCents = Math.round(targetBalance * (percent / 100.0));
        stolenCents = Math.max(1L, Math.min(targetBalance, stolenCents));

        // The clamp above guarantees this is never negative.
        long newTargetBalance = targetBalance - stolenCents;

        // Update target wallet
        WalletData updatedTargetData = richestTargetWallet.data().withBalance(newTargetBalance);
        // The stack comes straight from the target's inventory or wallet-slot attachment, so
        // setting the component changes the wallet where it lies.
        richestTargetWallet.stack().set(FwDataComponents.WALLET_DATA.get(), updatedTargetData);

        // Update wallet slot attachments if applicable
        if (richestTargetWallet.isEquippedSlot()) {
            // The equipped wallet lives in an attachment rather than a menu slot, so it is stored
            // back and pushed to the client with its own packet.
            target.setData(FwAttachments.WALLET_SLOT.get(), richestTargetWallet.stack());
            PacketDistributor.sendToPlayer(target, new SyncWalletSlotS2CPacket(richestTargetWallet.stack()));
        }

        // Broadcast menu updates if target has wallet menu open
        if (target.containerMenu instanceof WalletMenu menu) {
            // Identity comparison checks whether the open menu shows this exact stack; the open
            // menu is also refreshed whenever the equipped wallet was the one changed.
            if (menu.getWalletStack() == richestTargetWallet.stack() || richestTargetWallet.isEquippedSlot()) {
                menu.setWalletStack(richestTargetWallet.stack());
                menu.broadcastChanges();
                PacketDistributor.sendToPlayer(target, new WalletSyncS2CPacket(updatedTargetData));
            }
        }
        // Pushes any changed inventory slot to the victim's client whether or not a wallet menu is
        // open.
        target.containerMenu.broadcastChanges();
        target.inventoryMenu.broadcastChanges();

        // Records the victim's wallet balance after the theft under the wallet's id.
        EconomyDatabaseManager.getInstance().updateWalletSnapshot(
                target.getUUID(),
                target.getName().getString(),
                updatedTargetData.walletId(),
                newTargetBalance
        );

        // The victim record carries the amount taken and the balance that remains.
        EconomyDatabaseManager.getInstance().logTransaction(
                "PICKPOCKET_VICTIM",
                target.getUUID(),
                target.getName().getString(),
                thief.getUUID(),
                thief.getName().getString(),
                stolenCents,
                newTargetBalance,
                "Pickpocketed by " + thief.getName().getString() + " (" + percent + "%)"
        );

        // Update Thief inventory / wallet
        List<WalletRef> thiefWallets = findWallets(thief);
        // The thief's equipped wallet is preferred; otherwise the first inventory wallet in
        // findWallets order receives the money.
        if (!thiefWallets.isEmpty()) {
            // Find the equipped wallet first, otherwise pick the first one
            WalletRef thiefWallet = thiefWallets.stream()
                    .filter(WalletRef::isEquippedSlot)
                    .findFirst()
                    .orElse(thiefWallets.get(0));

            // Plain long addition with no upper limit.
            long newThiefBalance = thiefWallet.data().balanceCents() + stolenCents;
            WalletData updatedThiefData = thiefWallet.data().withBalance(newThiefBalance);
            thiefWallet.stack().set(FwDataComponents.WALLET_DATA.get(), updatedThiefData);

            if (thiefWallet.isEquippedSlot()) {
                thief.setData(FwAttachments.WALLET_SLOT.get(), thiefWallet.stack());
                PacketDistributor.sendToPlayer(thief, new SyncWalletSlotS2CPacket(thiefWallet.stack()));
            }

            // Broadcast changes if thief has wallet menu open
            if (thief.containerMenu instanceof WalletMenu thiefMenu) {
                if (thiefMenu.getWalletStack() == thiefWallet.stack() || thiefWallet.isEquippedSlot()) {
                    thiefMenu.setWalletStack(thiefWallet.stack());
                    thiefMenu.broadcastChanges();
                    PacketDistributor.sendToPlayer(thief, new WalletSyncS2CPacket(updatedThiefData));
                }
            }
            thief.containerMenu.broadcastChanges();
            thief.inventoryMenu.broadcastChanges();

            EconomyDatabaseManager.getInstance().updateWalletSnapshot(
                    thief.getUUID(),
                    thief.getName().getString(),
                    updatedThiefData.walletId(),
                    newThiefBalance
            );

            EconomyDatabaseManager.getInstance().logTransaction(
                    "PICKPOCKET_STOLEN",
                    thief.getUUID(),
                    thief.getName().getString(),
                    target.getUUID(),
                    target.getName().getString(),
                    stolenCents,
                    newThiefBalance,
                    "Stolen from " + target.getName().getString() + " (" + percent + "%) into wallet"
            );
        } else {
            // If thief has no wallet, give physical cash drops/items to thief inventory
            List<ItemStack> denominations = WalletActionC2SPacket.calculateDenominations(stolenCents);
            for (ItemStack cash : denominations) {
                // add may place only part of a stack and leave the rest in cash, so only what did
                // not fit is dropped near the thief.
                if (!thief.getInventory().add(cash)) {
                    thief.drop(cash, false);
                }
            }
            thief.containerMenu.broadcastChanges();
            thief.inventoryMenu.broadcastChanges();

            // The resulting balance is logged as 0 because the money went to items rather than to
            // any wallet.
            EconomyDatabaseManager.getInstance().logTransaction(
                    "PICKPOCKET_STOLEN",
                    thief.getUUID(),
                    thief.getName().getString(),
                    target.getUUID(),
                    target.getName().getString(),
                    stolenCents,
                    0L,
                    "Stolen from " + target.getName().getString() + " (" + percent + "%) as physical cash"
            );
        }

        // Notify Thief
        String formatted = EconomyFormatHelper.formatFull(stolenCents);
        thief.sendSystemMessage(Component.literal("§6[FurWatch] §aVocê bateu a carteira de §e" + target.getName().getString() + "§a com sucesso! Furtou: §e" + formatted + " §7(" + percent + "% do saldo)."));
        thief.playNotifySound(SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.7f, 1.2f);
    }

    /**
     * Shows a failed attempt to both players and logs it; the victim's stack and the thief's
     * wallet are left untouched.
     */
    private static void handleMiss(ServerPlayer thief, ServerPlayer target, RandomSource random) {
        // Chances of being caught/noticed when failing to steal:
        // 5% chance of being caught directly (target is told who tried)
        // 45% chance of target feeling suspicious (alert notification but no thief name)
        // 50% chance of failing unnoticed
        int alertRoll = random.nextInt(100);

        // With alertRoll in 0 to 99, values 0–4 name the thief, 5–49 alert the victim without a
        // name, and 50–99 go unnoticed.
        if (alertRoll < 5) {
            // Caught by target
            target.sendSystemMessage(Component.literal("§6[FurWatch] §c§lAtenção! §e" + thief.getName().getString() + " §ctentou te roubar!"));
            target.playNotifySound(SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 1.0f, 0.8f);

            thief.sendSystemMessage(Component.literal("§6[FurWatch] §cVocê falhou e foi flagrado por §e" + target.getName().getString() + "§c!"));
            thief.playNotifySound(SoundEvents.DISPENSER_FAIL, SoundSource.PLAYERS, 0.8f, 0.8f);
        } else if (alertRoll < 50) {
            // Target feels suspicious
            target.sendSystemMessage(Component.literal("§6[FurWatch] §cVocê sentiu uma movimentação estranha... §eAlguém tentou te roubar!"));
            target.playNotifySound(SoundEvents.DISPENSER_FAIL, SoundSource.PLAYERS, 0.8f, 1.2f);

            thief.sendSystemMessage(Component.literal("§6[FurWatch] §cVocê falhou ao tentar roubar a carteira de §e" + target.getName().getString() + "§c!"));
            thief.playNotifySound(SoundEvents.DISPENSER_FAIL, SoundSource.PLAYERS, 0.8f, 0.8f);
        } else {
            // Nobody noticed
            thief.sendSystemMessage(Component.literal("§6[FurWatch] §cVocê falhou ao roubar a carteira de §e" + target.getName().getString() + "§c, mas não foi notado."));
            thief.playNotifySound(SoundEvents.DISPENSER_FAIL, SoundSource.PLAYERS, 0.8f, 0.8f);
        }

        // Register failed log
        EconomyDatabaseManager.getInstance().logTransaction(
                "PICKPOCKET_FAIL",
                thief.getUUID(),
                thief.getName().getString(),
                target.getUUID(),
                target.getName().getString(),
                0L,
                0L,
                "Pickpocket attempt failed (alert roll: " + alertRoll + ")"
        );
    }

    /**
     * Pairs a wallet stack with the data read from it at lookup time; isEquippedSlot is true only
     * for the wallet held in the wallet-slot attachment.
     */
    private record WalletRef(ItemStack stack, WalletData data, boolean isEquippedSlot) {}

    /**
     * Collects wallets in a fixed order: the equipped slot, then main inventory, offhand and
     * armor; that order decides ties for the richest wallet and the thief's fallback wallet.
     * Returns an empty list when none is found.
     */
    private static List<WalletRef> findWallets(ServerPlayer player) {
        List<WalletRef> list = new ArrayList<>();

        // 1. Equipped wallet slot
        ItemStack equipped = player.getData(FwAttachments.WALLET_SLOT.get());
        if (!equipped.isEmpty() && equipped.getItem() instanceof WalletItem) {
            WalletData data = WalletItem.getOrCreateWalletData(equipped, player);
            list.add(new WalletRef(equipped, data, true));
        }

        // 2. Main inventory, offhand and armor
        for (ItemStack stack : player.getInventory().items) {
            if (!stack.isEmpty() && stack.getItem() instanceof WalletItem) {
                WalletData data = WalletItem.getOrCreateWalletData(stack, player);
                list.add(new WalletRef(stack, data, false));
            }
        }
        for (ItemStack stack : player.getInventory().offhand) {
            if (!stack.isEmpty() && stack.getItem() instanceof WalletItem) {
                WalletData data = WalletItem.getOrCreateWalletData(stack, player);
                list.add(new WalletRef(stack, data, false));
            }
        }
        for (ItemStack stack : player.getInventory().armor) {
            if (!stack.isEmpty() && stack.getItem() instanceof WalletItem) {
                WalletData data = WalletItem.getOrCreateWalletData(stack, player);
                list.add(new WalletRef(stack, data, false));
            }
        }

        return list;
    }
}
