// Stand-in for Minecraft's StringTag (host not available here): only the SNBT quoting CompoundTag uses.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    /** Double quotes unless the text holds a double quote and no single one; backslash escapes. */
    public static String quoteAndEscape(String s) {
        // Minecraft picks the quote from the first quote character found instead.
        char q = s.indexOf('"') >= 0 && s.indexOf('\'') < 0 ? '\'' : '"';
        StringBuilder b = new StringBuilder().append(q);
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == q) b.append('\\');
            b.append(c);
        }
        return b.append(q).toString();
    }
}
