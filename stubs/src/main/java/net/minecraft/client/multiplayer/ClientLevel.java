// Stand-in for Minecraft's ClientLevel (host not available here): the local client's level, a client-side Level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
