// Stand-in for Minecraft: the server's command dispatcher; Fabric's registration callback fills it.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.network.chat.Component;

public class Commands {
    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Only commands added through the Fabric callback exist in this stub, with DEDICATED
        // fixed; Minecraft's Commands also registers its vanilla commands and takes the selection
        // and build context as arguments.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext(), CommandSelection.DEDICATED);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs "/cmd" or "cmd"; a failure is answered to the source. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }
}
