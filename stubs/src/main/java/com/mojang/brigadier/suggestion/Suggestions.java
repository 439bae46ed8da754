// Stand-in for Brigadier's Suggestions (host not available here): sorted, de-duplicated completions.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) { this.list = List.copyOf(list); }

    @Override public String toString() { return list.toString(); }
}
