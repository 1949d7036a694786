// Stand-in for Minecraft: who runs a command (the console or a player), its permissions and where answers go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final PermissionSet permissions;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, PermissionSet permissions, Consumer<Component> output) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
        this.output = output;
    }

    public MinecraftServer getServer() { return server; }

    public ServerPlayer getPlayer() { return player; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public ServerLevel getLevel() { return player != null ? player.level() : server.overworld(); }

    public PermissionSet permissions() { return permissions; }

    /**
     * The broadcastToAdmins flag is ignored in this stub, while in Minecraft true also relays the
     * message to other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { output.accept(message.get()); }

    public void sendFailure(Component message) { output.accept(message.copy().withStyle(ChatFormatting.RED)); }
}
