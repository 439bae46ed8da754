// Stand-in for NeoForge's ClientTickEvent (host not available here): posted on the game bus by standin.Client.tick().
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    protected ClientTickEvent() {
    }

    public static class Post extends ClientTickEvent {
        public Post() {
        }
    }
}
