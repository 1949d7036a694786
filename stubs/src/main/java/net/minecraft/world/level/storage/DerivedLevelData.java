// Stand-in for Minecraft: level data that reads through to the overworld's.
package net.minecraft.world.level.storage;

public record DerivedLevelData(WorldData worldData, ServerLevelData wrapped) implements ServerLevelData {
    @Override
    public RespawnData getRespawnData() { return wrapped.getRespawnData(); }
}
