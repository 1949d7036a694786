// Stand-in for Minecraft: the result of using an item or block.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, FAIL, PASS }
