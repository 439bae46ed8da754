// Stand-in for Minecraft's Font (host not available here): fixed 6 px per character, 9 px lines, no glyphs.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}
