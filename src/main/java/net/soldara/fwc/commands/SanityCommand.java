/*
 * Registers an admin-only chat command under two names, sanity and sanidade, that lets staff
 * inspect, set, raise, lower or reset a player's sanity kept by SanityService. Each subcommand
 * resolves its target player and hands off to one of three handlers: inspectSanity only reads,
 * modifySanity reads the current SanityData and writes back a clamped copy, and resetSanity clears
 * debuffs and writes the default record. The inspect report colours and labels the value through
 * formatSanityColor and getPsychologicalStateLabel, which share the same sanity bands. Every
 * handler returns 1 on success and 0 on failure, as the command's result count.
 */
package net.soldara.fwc.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.soldara.fwc.init.FwPermissions;
import net.soldara.fwc.sanity.SanityData;
import net.soldara.fwc.sanity.SanityService;

public class SanityCommand {

    /**
     * Each alias gets its own identical tree from buildCommand, so any change made there applies
     * to both names alike.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(buildCommand("sanity"));
        dispatcher.register(buildCommand("sanidade"));
    }

    /**
     * The requires predicate sits on the root literal, so every subcommand below inherits it and a
     * source failing FwPermissions.hasAdminPermission can run none of them. The literal is passed
     * in only so that the usage hint in the failure message names the alias that was actually
     * typed.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildCommand(String literal) {
        return Commands.literal(literal)
                .requires(FwPermissions::hasAdminPermission)
                .executes(ctx -> {
                    // With no subcommand the caller inspects their own sanity; a source without a
                    // player entity, such as the server console, gets the usage hint and a result
                    // of 0 instead.
                    var entity = ctx.getSource().getEntity();
                    if (entity instanceof ServerPlayer player) {
                        return inspectSanity(ctx.getSource(), player);
                    } else {
                        ctx.getSource().sendFailure(Component.literal("§cEspecifique um jogador: /" + literal + " get <player>"));
                        return 0;
                    }
                })
                // Subcommands: get / check / info
                .then(Commands.literal("get")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    // get, check and info are aliases: all three route to the same
                                    // inspectSanity call with the chosen player.
                                    ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
                                    return inspectSanity(ctx.getSource(), player);
                                })))
                .then(Commands.literal("check")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
                                    return inspectSanity(ctx.getSource(), player);
                                })))
                .then(Commands.literal("info")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
                                    return inspectSanity(ctx.getSource(), player);
                                })))
                // Subcommand: set <player> <amount>
                .then(Commands.literal("set")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("amount", FloatArgumentType.floatArg(0.0F, 100.0F))
                                        .executes(ctx -> {
                                            // The argument type already rejects values outside 0
                                            // to 100 for set, so 0 is allowed here; mode 0
                                            // replaces sanity outright.
                                            ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
                                            float amount = FloatArgumentType.getFloat(ctx, "amount");
                                            return modifySanity(ctx.getSource(), player, amount, 0);
                                        }))))
                // Subcommand: add <player> <amount>
                .then(Commands.literal("add")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("amount", FloatArgumentType.floatArg(0.01F, 100.0F))
                                        .executes(ctx -> {
                                            // add and remove require at least 0.01, so a zero
                                            // change cannot be requested through them; mode 1 adds
                                            // the amount to the current value.
                                            ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
                                            float amount = FloatArgumentType.getFloat(ctx, "amount");
                                            return modifySanity(ctx.getSource(), player, amount, 1);
                                        }))))
                // Subcommand: remove <player> <amount>
                .then(Commands.literal("remove")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("amount", FloatArgumentType.floatArg(0.01F, 100.0F))
                                        .executes(ctx -> {
                                            ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
                                            float amount = FloatArgumentType.getFloat(ctx, "amount");
                                            // Mode 2 subtracts the amount from the current value.
                                            return modifySanity(ctx.getSource(), player, amount, 2);
                                        }))))
                // Subcommand: reset <player>
                .then(Commands.literal("reset")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
                                    return resetSanity(ctx.getSource(), player);
                                })));
    }

    /**
     * Mode is a small code: 0 sets, 1 adds, 2 subtracts. Every result passes through Mth.clamp
     * with SanityService's bounds, so a sum above MAX_SANITY is stored as MAX_SANITY and a removal
     * that would go under MIN_SANITY stops at MIN_SANITY.
     */
    private static int modifySanity(CommandSourceStack source, ServerPlayer target, float amount, int mode) {
        SanityData current = SanityService.getSanityData(target);
        float newSanity = switch (mode) {
            case 0 -> Mth.clamp(amount, SanityService.MIN_SANITY, SanityService.MAX_SANITY); // set
            case 1 -> Mth.clamp(current.sanity() + amount, SanityService.MIN_SANITY, SanityService.MAX_SANITY); // add
            case 2 -> Mth.clamp(current.sanity() - amount, SanityService.MIN_SANITY, SanityService.MAX_SANITY); // remove
            default -> current.sanity();
        };

        // Trigger spike only when sanity goes down and ends below 50
        boolean triggerSpike = newSanity < current.sanity() && newSanity < SanityService.LOW_SANITY_START;
        
        // The spike flag goes to setSanityData together with the new record. Example: at 40,
        // removing 15 gives 25, which is lower than 40, so a spike fires if 25 is also under
        // LOW_SANITY_START; setting the current value again leaves newSanity equal to the old one,
        // so no spike fires.
        SanityData updated = current.withSanity(newSanity);
        SanityService.setSanityData(target, updated, triggerSpike);

        // Locale.ROOT keeps a dot as the decimal separator whatever the server locale is; 42.5
        // renders as 42.50%, preceded by the colour code for its band.
        String formattedSanity = formatSanityColor(newSanity) + String.format(Locale.ROOT, "%.2f%%", newSanity);
        // The true flag lets this change notice be relayed to other operators, unlike the
        // read-only inspect lines, which pass false.
        source.sendSuccess(() -> Component.literal(
                "§6[FurWatch] §aSanidade de §e" + target.getName().getString() + " §aatualizada para " + formattedSanity + "§a."
        ), true);

        return 1;
    }

    /**
     * Debuffs are cleared first, then the stored data is replaced with SanityData.DEFAULT; the
     * spike flag is false, so a reset never fires a spike.
     */
    private static int resetSanity(CommandSourceStack source, ServerPlayer target) {
        // Clear psychological state and debuffs, and reset kill counters
        SanityService.clearSanityDebuffs(target);
        SanityService.setSanityData(target, SanityData.DEFAULT, false);

        source.sendSuccess(() -> Component.literal(
                "§6[FurWatch] §aSanidade e histórico de §e" + target.getName().getString() + " §aforam resetados para §a§l100.00%§a."
        ), true);

        return 1;
    }

    private static int inspectSanity(CommandSourceStack source, ServerPlayer target) {
        // now is read once so that all six window counts and both penalty previews measure from
        // the same instant; reading the clock per call could let a kill slip across a window edge
        // between two counts.
        long now = System.currentTimeMillis();
        SanityData data = SanityService.getSanityData(target);
        float sanity = data.sanity();
        float intensity = SanityService.getInsanityIntensity(sanity);

        // Kill stats
        int pKills10m = SanityService.countWithinWindow(data.playerKillTimestamps(), now, SanityService.WINDOW_10_MIN_MS);
        // Each count scans the same timestamp list with a different window constant, giving three
        // figures per kill type.
        int pKills30m = SanityService.countWithinWindow(data.playerKillTimestamps(), now, SanityService.WINDOW_30_MIN_MS);
        int pKills60m = SanityService.countWithinWindow(data.playerKillTimestamps(), now, SanityService.WINDOW_60_MIN_MS);

        int aKills10m = SanityService.countWithinWindow(data.animalKillTimestamps(), now, SanityService.WINDOW_10_MIN_MS);
        int aKills30m = SanityService.countWithinWindow(data.animalKillTimestamps(), now, SanityService.WINDOW_30_MIN_MS);
        int aKills60m = SanityService.countWithinWindow(data.animalKillTimestamps(), now, SanityService.WINDOW_60_MIN_MS);

        // Next kill penalty preview
        float nextPlayerPenalty = SanityService.previewNextPlayerKillPenalty(data, now);
        // Both previews use the same data and now; the report prints them after a minus sign with
        // two decimals.
        float nextAnimalPenalty = SanityService.previewNextAnimalKillPenalty(data, now);

        String stateLabel = getPsychologicalStateLabel(sanity);
        String sanityStr = formatSanityColor(sanity) + String.format(Locale.ROOT, "%.2f%%", sanity);
        // intensity is multiplied by 100 for display, so a value of 0.375 shows as 37.5%.
        String activityStr = String.format(Locale.ROOT, "%.1f%%", intensity * 100.0F);

        // The false flag keeps this multi-line report with the caller instead of relaying it to
        // other operators.
        source.sendSuccess(() -> Component.literal("§8====== §6§lFurWatch Sanidade: §e" + target.getName().getString() + " §8======"), false);
        source.sendSuccess(() -> Component.literal("§7Nível de Sanidade: " + sanityStr + " §8(" + stateLabel + "§8)"), false);
        source.sendSuccess(() -> Component.literal("§7Atividade de Insanidade (50-1%): §d" + activityStr), false);
        source.sendSuccess(() -> Component.literal("§7Abates de Jogadores (10m/30m/1h): §f" + pKills10m + " §8/ §f" + pKills30m + " §8/ §f" + pKills60m + " §8(Próx. penalidade: §c-" + String.format(Locale.ROOT, "%.2f%%", nextPlayerPenalty) + "§8)"), false);
        source.sendSuccess(() -> Component.literal("§7Abates de Animais (10m/30m/1h): §f" + aKills10m + " §8/ §f" + aKills30m + " §8/ §f" + aKills60m + " §8(Próx. penalidade: §c-" + String.format(Locale.ROOT, "%.2f%%", nextAnimalPenalty) + "§8)"), false);
        source.sendSuccess(() -> Component.literal("§8=========================================="), false);

        return 1;
    }

    /**
     * Bands are checked top down: 50 and above, above 30, above 15, above 1, then everything else.
     * Each boundary except 50 falls into the lower band, so exactly 30 is orange and exactly 1
     * gets the dark red bold breakdown colour.
     */
    private static String formatSanityColor(float sanity) {
        if (sanity >= 50.0F) return "§a"; // Calm (Green)
        if (sanity > 30.0F) return "§e";  // Uneasy (Yellow)
        if (sanity > 15.0F) return "§6";  // Disturbed (Orange)
        if (sanity > 1.0F) return "§c";   // Insane (Red)
        return "§4§l";                    // Mental breakdown (Dark Red bold)
    }

    /**
     * Uses the same thresholds as formatSanityColor, so the colour and the label always agree;
     * changing one band means changing both methods.
     */
    private static String getPsychologicalStateLabel(float sanity) {
        if (sanity >= 50.0F) return "§aEstável";
        if (sanity > 30.0F) return "§eInquieto";
        if (sanity > 15.0F) return "§6Perturbado";
        if (sanity > 1.0F) return "§cInsano";
        return "§4§lColapso Mental";
    }
}
