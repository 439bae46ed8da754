// Stand-in for Minecraft's NarrationElementOutput (host not available here): narration is not produced.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
