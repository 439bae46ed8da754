/*
 * Registers the sheet command, which lets any player open their own persona sheet and gives
 * holders of the admin permission a subtree to open, lock, unlock, change the points of, edit,
 * reset or inspect another player's sheet. Opening sends an OpenPersonaSheetS2CPacket to the
 * requesting player's client, carrying PersonaData fetched from PersonaService. Each admin change
 * follows the same sequence: read the current data, build a changed copy with a with method, write
 * it back through PersonaService, then inform both the command source and the target player.
 * Handlers return 1 on success and 0 when the source or the input is rejected.
 */
package net.soldara.fwc.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.init.FwPermissions;
import net.soldara.fwc.network.persona.OpenPersonaSheetS2CPacket;
import net.soldara.fwc.persona.PersonaAttribute;
import net.soldara.fwc.persona.PersonaData;
import net.soldara.fwc.persona.PersonaService;

public class SheetCommand {

    /**
     * Offers each PersonaAttribute id for tab completion. It only suggests: the word argument
     * accepts any text, and the real check is the byName lookup in adminSetAttribute.
     */
    private static final SuggestionProvider<CommandSourceStack> ATTRIBUTE_SUGGESTIONS = (ctx, builder) ->
            SharedSuggestionProvider.suggest(
                    Arrays.stream(PersonaAttribute.values()).map(PersonaAttribute::getId),
                    builder
            );

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The bare command has no requirement, so any source may run it; the admin permission is
        // set on the admin literal, and every node under it inherits that gate. give and take
        // duplicate points add and points remove. give, take, add and remove accept 1 to 100,
        // while points set also accepts 0, and attribute levels are held to -3 to 3 by the parser
        // before the per-attribute check.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("sheet")
                .executes(ctx -> openOwnSheet(ctx.getSource()))
                // Admin subcommand scope
                .then(Commands.literal("admin")
                        .requires(FwPermissions::hasAdminPermission)
                        .then(Commands.literal("open")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> adminOpenSheet(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
                        .then(Commands.literal("unlock")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> adminSetLock(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), false))))
                        .then(Commands.literal("lock")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> adminSetLock(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), true))))
                        .then(Commands.literal("give")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .then(Commands.argument("points", IntegerArgumentType.integer(1, 100))
                                                .executes(ctx -> adminModifyPoints(ctx.getSource(),
                                                        EntityArgument.getPlayer(ctx, "player"),
                                                        IntegerArgumentType.getInteger(ctx, "points"), 0)))))
                        .then(Commands.literal("take")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .then(Commands.argument("points", IntegerArgumentType.integer(1, 100))
                                                .executes(ctx -> adminModifyPoints(ctx.getSource(),
                                                        EntityArgument.getPlayer(ctx, "player"),
                                                        IntegerArgumentType.getInteger(ctx, "points"), 1)))))
                        .then(Commands.literal("points")
                                .then(Commands.literal("add")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("points", IntegerArgumentType.integer(1, 100))
                                                        .executes(ctx -> adminModifyPoints(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "player"),
                                                                IntegerArgumentType.getInteger(ctx, "points"), 0)))))
                                .then(Commands.literal("remove")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("points", IntegerArgumentType.integer(1, 100))
                                                        .executes(ctx -> adminModifyPoints(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "player"),
                                                                IntegerArgumentType.getInteger(ctx, "points"), 1)))))
                                .then(Commands.literal("set")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("points", IntegerArgumentType.integer(0, 100))
                                                        .executes(ctx -> adminModifyPoints(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "player"),
                                                                IntegerArgumentType.getInteger(ctx, "points"), 2))))))
                        .then(Commands.literal("set")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .then(Commands.argument("attribute", StringArgumentType.word())
                                                .suggests(ATTRIBUTE_SUGGESTIONS)
                                                .then(Commands.argument("level", IntegerArgumentType.integer(-3, 3))
                                                        .executes(ctx -> adminSetAttribute(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "player"),
                                                                StringArgumentType.getString(ctx, "attribute"),
                                                                IntegerArgumentType.getInteger(ctx, "level")))))))
                        .then(Commands.literal("reset")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> adminResetSheet(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
                        .then(Commands.literal("info")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> adminInspectSheet(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
                        .then(Commands.literal("check")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> adminInspectSheet(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
                );

        // A single root node is registered, so unlike the sanity command there is no second alias.
        dispatcher.register(root);
    }

    /**
     * Sends the player's own identity and data to their own client with the final flag false.
     */
    private static int openOwnSheet(CommandSourceStack source) {
        if (source.getEntity() instanceof ServerPlayer player) {
            PersonaData data = PersonaService.getPersonaData(player);
            PacketDistributor.sendToPlayer(player, new OpenPersonaSheetS2CPacket(
                    player.getUUID(),
                    player.getName().getString(),
                    data,
                    false
            ));
            return 1;
        }
        // A console or other non-player source cannot receive the packet, so it gets this failure
        // and a result of 0.
        source.sendFailure(Component.literal("Somente jogadores podem abrir a ficha de Persona."));
        return 0;
    }

    /**
     * Differs from openOwnSheet in that the packet carries the target's UUID, name and data but
     * goes to the admin's client, with the final flag true. The admin must be a player because the
     * sheet is opened on a client.
     */
    private static int adminOpenSheet(CommandSourceStack source, ServerPlayer target) {
        if (source.getEntity() instanceof ServerPlayer admin) {
            PersonaData data = PersonaService.getPersonaData(target);
            PacketDistributor.sendToPlayer(admin, new OpenPersonaSheetS2CPacket(
                    target.getUUID(),
                    target.getName().getString(),
                    data,
                    true
            ));
            return 1;
        }
        source.sendFailure(Component.literal("Somente jogadores podem abrir a GUI de administração."));
        return 0;
    }

    /**
     * Only the lock flag changes; points and attributes carry over through withLocked. The target
     * is told in both directions, and only the unlock notice points them to /sheet.
     */
    private static int adminSetLock(CommandSourceStack source, ServerPlayer target, boolean locked) {
        PersonaData current = PersonaService.getPersonaData(target);
        PersonaData updated = current.withLocked(locked);
        PersonaService.setPersonaData(target, updated);

        if (!locked) {
            source.sendSuccess(() -> Component.literal(
                    "§6[FurWatch] §aFicha de §e" + target.getName().getString() + " §afoi §lDESBLOQUEADA§a."
            ), true);
            target.sendSystemMessage(Component.literal("§6[FurWatch] §aSua ficha foi desbloqueada pela Staff! Use §e/sheet §apara configurar."));
        } else {
            source.sendSuccess(() -> Component.literal(
                    "§6[FurWatch] §eFicha de §f" + target.getName().getString() + " §efoi §c§lBLOQUEADA§e."
            ), true);
            target.sendSystemMessage(Component.literal("§6[FurWatch] §eSua ficha foi bloqueada pela Staff."));
        }

        return 1;
    }

    /**
     * Mode 0 adds with no upper cap, so giving 100 to a player with 95 leaves 195. Mode 1 floors
     * at 0, so taking 5 from 3 leaves 0. Mode 2 replaces the count with the given amount, which
     * the argument already keeps within 0 to 100.
     */
    private static int adminModifyPoints(CommandSourceStack source, ServerPlayer target, int amount, int mode) {
        PersonaData current = PersonaService.getPersonaData(target);
        int newPoints = switch (mode) {
            case 0 -> current.availablePoints() + amount;
            case 1 -> Math.max(0, current.availablePoints() - amount);
            case 2 -> Math.max(0, amount);
            default -> current.availablePoints();
        };

        // newPoints is never reassigned after the switch, which is what lets the message lambdas
        // below capture it.
        PersonaData updated = current.withAvailablePoints(newPoints);
        PersonaService.setPersonaData(target, updated);

        source.sendSuccess(() -> Component.literal(
                "§6[FurWatch] §aPontos de §e" + target.getName().getString() + " §aatualizados para: §6§l" + newPoints
        ), true);
        // The target is notified as well as the source, and both see the same resulting count.
        target.sendSystemMessage(Component.literal(
                "§6[FurWatch] §eSeus pontos disponíveis foram alterados para: §6§l" + newPoints
        ));

        return 1;
    }

    private static int adminSetAttribute(CommandSourceStack source, ServerPlayer target, String attrName, int level) {
        // A name that PersonaAttribute.byName cannot resolve yields null and is reported back with
        // the input quoted; nothing is written.
        PersonaAttribute attr = PersonaAttribute.byName(attrName);
        if (attr == null) {
            source.sendFailure(Component.literal("§cAtributo inválido: '" + attrName + "'."));
            return 0;
        }

        // The parser already bounds level to -3 to 3; this second check applies the attribute's
        // own limits, so an attribute whose maximum is 2 rejects 3 even though the parser accepted
        // it.
        if (level < attr.getMinLevel() || level > attr.getMaxLevel()) {
            source.sendFailure(Component.literal("§cO nível de " + attr.getDisplayName() + " deve estar entre " + attr.getMinLevel() + " e +" + attr.getMaxLevel() + "."));
            return 0;
        }

        PersonaData current = PersonaService.getPersonaData(target);
        // Only the chosen attribute's level changes; availablePoints is left as it was.
        PersonaData updated = current.withAttribute(attr, level);
        PersonaService.setPersonaData(target, updated);

        // Positive levels get an explicit plus sign: 2 prints as +2, while -1 and 0 print as they
        // are.
        String lvlStr = level > 0 ? "+" + level : String.valueOf(level);
        source.sendSuccess(() -> Component.literal(
                "§6[FurWatch] §aAtributo §e" + attr.getDisplayName() + " §ade §f" + target.getName().getString() + " §adefinido para §b" + lvlStr
        ), true);
        target.sendSystemMessage(Component.literal(
                "§6[FurWatch] §eSeu atributo §6" + attr.getDisplayName() + " §efoi alterado para §b" + lvlStr
        ));

        return 1;
    }

    private static int adminResetSheet(CommandSourceStack source, ServerPlayer target) {
        // The whole record is replaced by PersonaData.DEFAULT, so the lock state, the points and
        // every attribute level all take the default values at once.
        PersonaService.setPersonaData(target, PersonaData.DEFAULT);
        source.sendSuccess(() -> Component.literal(
                "§6[FurWatch] §aFicha de §e" + target.getName().getString() + " §afoi resetada."
        ), true);
        target.sendSystemMessage(Component.literal("§6[FurWatch] §eSua ficha foi resetada pela Staff. Use §a/sheet §epara reconfigurar."));
        return 1;
    }

    private static int adminInspectSheet(CommandSourceStack source, ServerPlayer target) {
        PersonaData data = PersonaService.getPersonaData(target);
        // A read-only report, sent with the false flag so it goes only to the caller.
        source.sendSuccess(() -> Component.literal("§8====== §6§lFurWatch Persona: §e" + target.getName().getString() + " §8======"), false);
        source.sendSuccess(() -> Component.literal("§7Status: " + (data.locked() ? "§cBloqueada" : "§aDesbloqueada")), false);
        source.sendSuccess(() -> Component.literal("§7Pontos Disponíveis: §6§l" + data.availablePoints() + " §8| §7Pontos Gastos: §e" + data.getSpentPoints()), false);
        // Lists every PersonaAttribute in declaration order, including those at 0, so the report
        // grows with the enum.
        for (PersonaAttribute attr : PersonaAttribute.values()) {
            int lvl = data.getLevel(attr);
            // Positive levels print green with a plus, negative ones red with their minus sign,
            // and zero grey, for example +2, -1 and 0.
            String lvlStr = lvl > 0 ? "§a+" + lvl : (lvl < 0 ? "§c" + lvl : "§70");
            source.sendSuccess(() -> Component.literal(" §8- §f" + attr.getDisplayName() + ": " + lvlStr), false);
        }
        source.sendSuccess(() -> Component.literal("§8=========================================="), false);
        return 1;
    }
}
