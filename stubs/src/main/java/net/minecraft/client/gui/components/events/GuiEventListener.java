// Stand-in for Minecraft's GuiEventListener (host not available here): marker for a screen's children (no input events).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
