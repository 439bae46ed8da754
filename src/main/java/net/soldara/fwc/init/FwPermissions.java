package net.soldara.fwc.init;

import net.minecraft.commands.CommandSourceStack;

/**
 * Permission checks shared by commands and packets.
 */
public class FwPermissions {

    // Level 2 is the vanilla game-master level (operators, command blocks, the console).
    public static boolean hasAdminPermission(CommandSourceStack source) {
        // Sources at level 2 or above pass, and a plain player does not.
        return source.hasPermission(2);
    }
}
