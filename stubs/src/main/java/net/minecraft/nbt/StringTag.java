// Stand-in for Minecraft's StringTag (host not available here): a string value, quoted in SNBT.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }

    public static StringTag valueOf(String data) { return new StringTag(data); }

    public String getAsString() { return data; }

    @Override
    public StringTag copy() { return this; }

    @Override
    public String toString() { return quoteAndEscape(data); }

    /** Double quotes unless the text holds a double quote and no single one; backslash escapes. */
    public static String quoteAndEscape(String s) {
        char q = s.indexOf('"') >= 0 && s.indexOf('\'') < 0 ? '\'' : '"';
        StringBuilder b = new StringBuilder().append(q);
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == q) b.append('\\');
            b.append(c);
        }
        return b.append(q).toString();
    }
}
