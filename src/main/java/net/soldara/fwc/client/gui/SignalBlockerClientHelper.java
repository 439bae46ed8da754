package net.soldara.fwc.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/**
 * Client-side helper for the signal blocker screen.
 */
public class SignalBlockerClientHelper {

    /**
     * Opens the SignalBlockerScreen if a local player is present.
     */
    public static void openScreen(BlockPos pos, int radius, int redstoneMode, boolean manualEnabled, boolean active) {
        Minecraft mc = Minecraft.getInstance();
        // With no local player no world is loaded, so the packet opens nothing instead of covering
        // the title menu.
        if (mc.player != null) {
            mc.setScreen(new SignalBlockerScreen(pos, radius, redstoneMode, manualEnabled, active));
        }
    }
}
