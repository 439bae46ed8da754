// Stand-in for Minecraft's GuiGraphics (host not available here): draws nothing, records every drawn text in drawn().
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    // Stand-in only: the texts drawn so far (strings, centred strings, tooltip lines), in order.
    public List<String> drawn() {
        return drawn;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        drawn.add(text);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        drawn.add(text.getString());
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        for (Component line : lines) {
            drawn.add(line.getString());
        }
    }

    /**
     * This method is empty here, as are renderOutline, blit, renderItem and flush, whereas the
     * game draws with them. Only the texts kept in drawn() show what was rendered.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float uOffset, float vOffset,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void flush() {
    }
}
