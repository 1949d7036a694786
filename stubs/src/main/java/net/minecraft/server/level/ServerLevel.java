// Stand-in for Minecraft: a loaded level of the server, stored under the world's dimensions folder.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.protocol.game.ClientboundEntityEventPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.ServerLevelData;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerLevelData levelData;
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server, Executor dispatcher, LevelStorageSource.LevelStorageAccess storage, ServerLevelData levelData,
                       ResourceKey<Level> dimension, LevelStem stem, boolean isDebug, long biomeZoomSeed, List<?> customSpawners, boolean tickTime) {
        super(dimension);
        this.server = server;
        this.levelData = levelData;
        try {
            Files.createDirectories(storage.getDimensionPath(dimension));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public MinecraftServer getServer() { return server; }

    public ServerLevel getLevel() { return this; }

    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    public LevelData.RespawnData getRespawnData() { return levelData.getRespawnData(); }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof ServerPlayer p) players.add(p);
        return players;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        chunkSource.chunkMap.addEntity(entity);
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        chunkSource.chunkMap.removeEntity(entity);
    }

    public void tick() {
        for (Entity entity : getAllEntities()) entity.tick();
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
        for (ServerPlayer p : players()) p.connection.send(new ClientboundEntityEventPacket(entity.getId(), event));
    }

    /**
     * Every player in the level except the one given gets the sound, however far away it is.
     * Minecraft sends it only within a range that grows with the volume.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        for (ServerPlayer p : players()) {
            if (p != except) p.connection.send(new ClientboundSoundPacket(Holder.direct(sound), source, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, volume, pitch, random.nextLong()));
        }
    }

    /**
     * Every player in the level gets the packet and the result counts them all. Minecraft sends it
     * only to players within 32 blocks and returns how many received it.
     */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        for (ServerPlayer p : players()) p.connection.send(new ClientboundLevelParticlesPacket(type, x, y, z, dx, dy, dz, speed, count));
        return players().size();
    }

    public void close() throws IOException {
        for (Entity entity : getAllEntities()) removeEntity(entity);
    }

    @Override
    public String toString() { return "ServerLevel[" + dimension().identifier() + "]"; }
}
