package net.soldara.fwc.client.gui;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.soldara.fwc.persona.PersonaData;

/**
 * Client-side helper for the Persona Sheet screen.
 */
public class PersonaClientHelper {

    /**
     * Opens the PersonaSheetScreen if a local player is present.
     */
    public static void openScreen(UUID targetUuid, String targetName, PersonaData data, boolean adminEditMode) {
        Minecraft mc = Minecraft.getInstance();
        // Without a local player, for example before joining a world, the request is dropped and
        // no screen opens.
        if (mc.player != null) {
            mc.setScreen(new PersonaSheetScreen(targetUuid, targetName, data, adminEditMode));
        }
    }
}
