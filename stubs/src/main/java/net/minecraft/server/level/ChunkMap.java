// Stand-in for Minecraft: tracks each entity and which players it is sent to.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.world.entity.Entity;

public class ChunkMap {
    private final Int2ObjectMap<TrackedEntity> entityMap = new Int2ObjectOpenHashMap<>();

    /**
     * Adding an id that is already tracked silently replaces its tracker here, whereas Minecraft
     * throws IllegalStateException for an entity that is already tracked.
     */
    void addEntity(Entity entity) { entityMap.put(entity.getId(), new TrackedEntity(entity)); }

    void removeEntity(Entity entity) { entityMap.remove(entity.getId()); }

    class TrackedEntity {
        private final Entity entity;
        private final Set<ServerPlayer> seenBy = new HashSet<>();

        TrackedEntity(Entity entity) { this.entity = entity; }

        void removePlayer(ServerPlayer player) {
            if (seenBy.remove(player)) player.connection.send(new ClientboundRemoveEntitiesPacket(entity.getId()));
        }

        void updatePlayer(ServerPlayer player) {
            if (player != entity && seenBy.add(player)) player.connection.send(new ClientboundAddEntityPacket(entity.getId(), entity.getUUID(), entity.toString()));
        }
    }
}
