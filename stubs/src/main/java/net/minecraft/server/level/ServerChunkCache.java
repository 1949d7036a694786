// Stand-in for Minecraft: a level's chunk source (no chunks; it holds the entity tracker).
package net.minecraft.server.level;

import java.util.function.BooleanSupplier;

public class ServerChunkCache {
    public final ChunkMap chunkMap = new ChunkMap();
    public void deactivateTicketsOnClosing() {}

    public void tick(BooleanSupplier hasTimeLeft, boolean tickChunks) {}
}
