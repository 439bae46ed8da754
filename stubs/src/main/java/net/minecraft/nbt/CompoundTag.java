// Stand-in for Minecraft's CompoundTag (host not available here): named tags; missing or mistyped keys read as 0/false.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    private final Map<String, Tag> tags = new HashMap<>();

    public void putInt(String key, int value) { tags.put(key, IntTag.valueOf(value)); }
    public void putBoolean(String key, boolean value) { tags.put(key, ByteTag.valueOf(value)); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public int getInt(String key) {
        Tag t = tags.get(key);
        // Only int and byte tags are read; Minecraft reads any numeric tag, such as short or long,
        // and converts it.
        return t instanceof IntTag i ? i.getAsInt() : t instanceof ByteTag b ? b.getAsByte() : 0;
    }

    public boolean getBoolean(String key) {
        Tag t = tags.get(key);
        return t instanceof ByteTag b ? b.getAsByte() != 0 : t instanceof IntTag i && i.getAsInt() != 0;
    }

    /** SNBT with sorted keys, e.g. {Radius:16,on:1b}. */
    @Override
    public String toString() {
        List<String> keys = new ArrayList<>(tags.keySet());
        Collections.sort(keys);
        StringBuilder b = new StringBuilder("{");
        for (String k : keys) {
            if (b.length() > 1) b.append(',');
            b.append(SIMPLE_KEY.matcher(k).matches() ? k : StringTag.quoteAndEscape(k)).append(':').append(tags.get(k));
        }
        return b.append('}').toString();
    }
}
