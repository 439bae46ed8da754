/*
 * Registers a /tell command that sends private messages through the PDA messaging service, plus
 * /msg and /w as aliases that redirect into it. execute checks the sender, the message and both
 * players in a fixed order and stops at the first failure, telling the sender why. Both players
 * must be free of the SIGNAL_BLOCKED effect and both must carry a PDA with a registered owner.
 * Only when every check passes does sendPdaMessage receive the sender and recipient together with
 * each one's PDA stack and data.
 */
package net.soldara.fwc.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.soldara.fwc.init.FwModEffects;
import net.soldara.fwc.pda.service.PdaMessagingService;

public class PdaTellCommand {

    /**
     * Only the full form with target and message runs execute; the bare literal and the literal
     * with just a target both print the usage line.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralCommandNode<CommandSourceStack> tellNode = dispatcher.register(
                Commands.literal("tell")
                        .executes(PdaTellCommand::sendUsage)
                        .then(
                                Commands.argument("target", EntityArgument.player())
                                        .executes(PdaTellCommand::sendUsage)
                                        .then(
                                                Commands.argument("message", StringArgumentType.greedyString())
                                                        .executes(PdaTellCommand::execute)
                                        )
                        )
        );

        // A redirect continues parsing at tellNode's children, so "/msg Bob hi" reads target and
        // message exactly as /tell does and ends in the same execute.
        dispatcher.register(Commands.literal("msg").redirect(tellNode));
        dispatcher.register(Commands.literal("w").redirect(tellNode));
    }

    /**
     * Returning 0 reports the command as producing no result; the failure text goes to whatever
     * source ran it.
     */
    private static int sendUsage(CommandContext<CommandSourceStack> context) {
        context.getSource().sendFailure(Component.literal("§8[§bFurWatch§8] §cUso correto: /tell <jogador> <mensagem>"));
        return 0;
    }

    /**
     * Returns 1 only after the message has been handed to the messaging service and 0 for every
     * rejection; sources that are not players (console, command blocks) fall through to the final
     * failure.
     */
    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            // For a selector that matches no player, EntityArgument throws CommandSyntaxException,
            // which propagates to the dispatcher instead of reaching the checks below.
            ServerPlayer recipient = EntityArgument.getPlayer(context, "target");
            // The greedy argument takes the rest of the input, and trimming makes a message made
            // only of spaces count as empty.
            String message = StringArgumentType.getString(context, "message").trim();

            if (message.isEmpty()) {
                player.sendSystemMessage(Component.literal("§8[§bFurWatch§8] §cA mensagem não pode estar vazia."));
                return 0;
            }
            // Players are compared by UUID, not by object identity.
            if (recipient.getUUID().equals(player.getUUID())) {
                player.sendSystemMessage(Component.literal("§8[§bFurWatch§8] §cVocê não pode enviar uma mensagem para si mesmo."));
                return 0;
            }
            // The sender's own block is checked first, so when both players are blocked the sender
            // is told about their own signal.
            if (player.hasEffect(FwModEffects.SIGNAL_BLOCKED)) {
                player.sendSystemMessage(Component.literal("§8[§bFurWatch§8] §c[SEM SINAL] Seu sinal está bloqueado por interferência eletromagnética! Não é possível enviar mensagens."));
                return 0;
            }
            if (recipient.hasEffect(FwModEffects.SIGNAL_BLOCKED)) {
                player.sendSystemMessage(Component.literal("§8[§bFurWatch§8] §c[FALHA] O jogador §e" + recipient.getName().getString() + " §cestá com o sinal bloqueado e não pode receber mensagens."));
                return 0;
            }

            // The lookup result separates "no PDA found" from "PDA has no owner", which gives the
            // two distinct messages below.
            var senderPda = PdaMessagingService.findSenderPda(player);
            if (!senderPda.foundPda()) {
                player.sendSystemMessage(Component.literal("§8[§bFurWatch§8] §cVocê precisa ter um PDA em seu inventário para usar o /tell."));
                return 0;
            }

            if (!senderPda.hasOwner()) {
                player.sendSystemMessage(Component.literal("§8[§bFurWatch§8] §cO PDA em seu inventário não possui um usuário registrado. Vincule-o antes de usar."));
                return 0;
            }

            // Blocks messaging the player who owns the PDA the sender is carrying, for example
            // when holding someone else's registered PDA.
            if (senderPda.data().ownerUuid().isPresent() && senderPda.data().ownerUuid().get().equals(recipient.getUUID())) {
                player.sendSystemMessage(Component.literal("§8[§bFurWatch§8] §cVocê não pode enviar uma mensagem para o próprio proprietário deste PDA."));
                return 0;
            }

            var recipientPda = PdaMessagingService.findRecipientPda(recipient);
            // A missing PDA and an unowned PDA on the recipient's side produce the same message.
            if (!recipientPda.foundPda() || !recipientPda.hasOwner()) {
                player.sendSystemMessage(Component.literal("§8[§bFurWatch§8] §cO jogador §e" + recipient.getName().getString() + " §cnão possui um PDA registrado em seu inventário."));
                return 0;
            }

            // Each stack travels together with the data read from it, so the service gets both the
            // item and its decoded state.
            PdaMessagingService.sendPdaMessage(
                    player,
                    senderPda.stack(), senderPda.data(),
                    recipient,
                    recipientPda.stack(), recipientPda.data(),
                    message
            );

            return 1; // Final success
        }

        context.getSource().sendFailure(Component.literal("§8[§bFurWatch§8] §cSomente jogadores podem usar este comando."));
        return 0;
    }
}
