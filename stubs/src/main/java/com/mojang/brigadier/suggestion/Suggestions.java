// Stand-in for Brigadier: a sorted, duplicate-free list of completions.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        // Every construction sorts and removes duplicates here, while Brigadier's constructor
        // keeps the list as given and only create and merge do so.
        this.list = list.stream().distinct().sorted(Comparator.comparing(Suggestion::text, String.CASE_INSENSITIVE_ORDER)).toList();
    }

    public List<Suggestion> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    public static Suggestions merge(Collection<Suggestions> all) {
        return new Suggestions(all.stream().flatMap(s -> s.list.stream()).toList());
    }

    /** The texts, e.g. {@code [a, b]}. */
    @Override
    public String toString() { return list.stream().map(Suggestion::text).toList().toString(); }
}
