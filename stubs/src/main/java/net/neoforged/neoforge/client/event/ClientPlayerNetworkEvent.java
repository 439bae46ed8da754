// Stand-in for NeoForge's ClientPlayerNetworkEvent (host not available here): only LoggingOut.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(LocalPlayer player) {
        }
    }
}
