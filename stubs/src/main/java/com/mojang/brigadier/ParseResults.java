// Stand-in for Brigadier: how far an input was parsed (deepest node reached, cursor after it, arguments read).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

/** {@code error} is the reason the next word could not be parsed (null if none was tried or all input was read). */
public record ParseResults<S>(String input, S source, CommandNode<S> node, int cursor, Map<String, Object> arguments,
                              CommandSyntaxException error) {
    public CommandContext<S> getContext() {
        return new CommandContext<>(source, input, arguments);
    }
}
