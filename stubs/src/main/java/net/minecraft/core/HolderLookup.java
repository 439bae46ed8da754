// Stand-in for Minecraft's HolderLookup (host not available here): registry lookups handed to (de)serializers; nothing is looked up here.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
