// Stand-in for Brigadier: one completion, replacing the input from {@code start} to its end.
package com.mojang.brigadier.suggestion;

public record Suggestion(int start, String text) {
    public String getText() { return text; }
}
