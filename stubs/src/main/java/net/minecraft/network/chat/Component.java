// Stand-in for Minecraft's Component (host not available here): chat text with siblings; no translations loaded.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text of this component and its siblings (style codes inside literals are kept as written). */
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }
    static MutableComponent empty() { return new MutableComponent(""); }

    /** No language is loaded, so the text is the key itself. */
    static MutableComponent translatable(String key) { return new MutableComponent(key); }
}
