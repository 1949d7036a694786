// Stand-in for Minecraft: the kinds of click on a container slot
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL }
