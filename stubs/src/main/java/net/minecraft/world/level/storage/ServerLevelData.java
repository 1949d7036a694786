// Stand-in for Minecraft: data of a server level.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends LevelData {}
