// Stand-in for Minecraft: the open menu; broadcastChanges sends the player's slots.
package net.minecraft.world.inventory;

import java.util.Map;
import java.util.TreeMap;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    private final Player player;

    public AbstractContainerMenu(Player player) { this.player = player; }

    public void broadcastChanges() {
        if (!(player instanceof ServerPlayer serverPlayer) || serverPlayer.connection == null) return;
        Inventory inventory = player.getInventory();
        Map<Integer, ItemStack> slots = new TreeMap<>();
        // Every non-empty slot is sent on each call here; Minecraft sends only the slots that
        // changed.
        for (int i = 0; i < inventory.getContainerSize(); i++) if (!inventory.getItem(i).isEmpty()) slots.put(i, inventory.getItem(i));
        serverPlayer.connection.send(new ClientboundContainerSetContentPacket(slots));
    }
}
