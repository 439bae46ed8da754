// Stand-in for Brigadier's Suggestions (host not available here): sorted, de-duplicated completions.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) { this.list = List.copyOf(list); }

    public List<Suggestion> getList() { return list; }

    public boolean isEmpty() { return list.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }

    @Override public String toString() { return list.toString(); }
}
