/*
 * Removes a top-level command from a Brigadier command tree by editing the private child maps of a
 * CommandNode through reflection. The static initializer looks up the three fields once and keeps
 * them in constants. removeCommand then deletes the named child from the general children map and
 * from whichever of the literals or arguments maps matches the child's type, so that later lookups
 * and parsing through that node no longer reach it.
 */
package net.soldara.fwc.commands;

import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.lang.reflect.Field;
import java.util.Map;

import net.soldara.fwc.FwMain;

public class CommandRemover {

    /**
     * Each handle stays null if its own lookup, or an earlier lookup in the initializer, threw.
     */
    private static final Field CHILDREN_FIELD;
    private static final Field LITERALS_FIELD;
    private static final Field ARGUMENTS_FIELD;

    static {
        Field children = null;
        Field literals = null;
        Field arguments = null;
        // A missing field is logged instead of rethrown, so class initialization still completes
        // and removeCommand can decline later.
        try {
            children = CommandNode.class.getDeclaredField("children");
            children.setAccessible(true);
            literals = CommandNode.class.getDeclaredField("literals");
            literals.setAccessible(true);
            arguments = CommandNode.class.getDeclaredField("arguments");
            arguments.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            FwMain.LOGGER.error("Failed to initialize CommandNode reflection fields", e);
        }
        // Static finals must be assigned exactly once, which is why the lookups go through locals
        // first.
        CHILDREN_FIELD = children;
        LITERALS_FIELD = literals;
        ARGUMENTS_FIELD = arguments;
    }

    public static void removeCommand(CommandNode<?> rootNode, String commandName) {
        // If any handle is missing, no map is touched, so the tree is never left half-edited.
        if (CHILDREN_FIELD == null || LITERALS_FIELD == null || ARGUMENTS_FIELD == null) {
            FwMain.LOGGER.warn("CommandRemover reflection fields are not initialized. Cannot remove command: {}", commandName);
            return;
        }

        // The node's type decides which of the typed maps also holds it.
        CommandNode<?> targetChild = rootNode.getChild(commandName);
        // An unknown name returns quietly, so a repeated call for the same command does nothing.
        if (targetChild == null) {
            return; // Command not found, nothing to do.
        }

        try {
            // Remove from main children map
            @SuppressWarnings("unchecked")
            Map<String, CommandNode<?>> children = (Map<String, CommandNode<?>>) CHILDREN_FIELD.get(rootNode);
            if (children != null) {
                children.remove(commandName);
            }

            // Remove from the correct optimized map based on the child's actual type
            if (targetChild instanceof LiteralCommandNode) {
                Map<String, ?> literals = (Map<String, ?>) LITERALS_FIELD.get(rootNode);
                if (literals != null) {
                    literals.remove(commandName);
                }
            } else if (targetChild instanceof ArgumentCommandNode) {
                Map<String, ?> arguments = (Map<String, ?>) ARGUMENTS_FIELD.get(rootNode);
                if (arguments != null) {
                    arguments.remove(commandName);
                }
            }
            FwMain.LOGGER.info("Removed command node '{}' from Brigadier root", commandName);
        } catch (IllegalAccessException e) {
            FwMain.LOGGER.error("Failed to remove command {}", commandName, e);
        }
    }
}
