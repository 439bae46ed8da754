// Stand-in for Minecraft's ChatFormatting (host not available here): the § colour and style codes.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only a few codes. The game's enum also has RESET and the other colours.
     */
    GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
