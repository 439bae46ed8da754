// Stand-in for Minecraft's Commands (host not available here): the server's dispatcher, with vanilla's /tell family.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Vanilla's private message commands, which the mod replaces.
        LiteralCommandNode<CommandSourceStack> tell = dispatcher.register(literal("tell")
                .then(argument("targets", EntityArgument.player())
                        .then(argument("message", StringArgumentType.greedyString()).executes(ctx -> {
                            // One player named outright gets plain text here; Minecraft's command
                            // takes a selector for several players and sends a signed chat
                            // message.
                            ServerPlayer target = EntityArgument.getPlayer(ctx, "targets");
                            String text = StringArgumentType.getString(ctx, "message");
                            target.sendSystemMessage(Component.literal(ctx.getSource().getEntity().getName().getString() + " whispers to you: " + text));
                            ctx.getSource().sendSuccess(() -> Component.literal("You whisper to " + target.getName().getString() + ": " + text), false);
                            return 1;
                        }))));
        // Here msg and w redirect to tell; in Minecraft, tell and w redirect to msg.
        dispatcher.register(literal("msg").redirect(tell));
        dispatcher.register(literal("w").redirect(tell));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }
}
