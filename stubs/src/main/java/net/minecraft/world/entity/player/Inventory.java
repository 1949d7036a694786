// Stand-in for Minecraft: a player's 41 slots (36 main, 4 armour, 1 offhand).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final Player player;
    private final ItemStack[] items = new ItemStack[41];
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public int getSelectedSlot() { return selected; }

    public void setSelectedSlot(int slot) { selected = slot; }

    public ItemStack getSelectedItem() { return items[selected]; }

    public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }

    public void setChanged() {}

    /** Puts the stack into the first empty main slot. */
    public boolean add(ItemStack stack) {
        // Matching stacks are not merged here; Minecraft tops up a partial stack of the same item
        // first.
        for (int i = 0; i < 36; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }
}
