// Stand-in for Minecraft: the server; levels, players, commands, registries and a tick that runs queued tasks.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.WorldGenSettings;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));

    protected final WorldData worldData;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Executor executor = Runnable::run;
    private final LayeredRegistryAccess<RegistryLayer> registries = new LayeredRegistryAccess<>(new RegistryAccess());
    protected final LevelStorageSource.LevelStorageAccess storageSource;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private Commands commands;
    private volatile boolean running = true;
    private volatile int tickCount;

    public MinecraftServer(LevelStorageSource.LevelStorageAccess storageSource, WorldData worldData) {
        this.storageSource = storageSource;
        this.worldData = worldData;
        RegistryAccess access = registryAccess();
        access.lookupOrThrow(Registries.ENCHANTMENT).register(Enchantments.LUNGE, new Enchantment(Enchantments.LUNGE.identifier()));
        LevelStem overworldStem = new LevelStem("minecraft:overworld", new FlatLevelSource(FlatLevelGeneratorSettings.getDefault(null, null, null)));
        access.lookupOrThrow(Registries.LEVEL_STEM).register(LevelStem.OVERWORLD, overworldStem);
        levels.put(OVERWORLD, new ServerLevel(this, executor, storageSource, worldData, OVERWORLD, overworldStem, false, worldData.seed(), List.of(), true));
    }

    /** Builds the commands (Fabric's registration callback runs here), then fires SERVER_STARTED. */
    public void startServer() {
        commands = new Commands();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Runs the tasks queued before this tick, ticks every level, then fires END_SERVER_TICK. */
    public void tickServer() {
        // Only the tasks already queued when the tick began run now, and any they queue wait a
        // tick. Every execute call queues here, even one made from the server thread, whereas
        // Minecraft's execute runs a task at once when called on the server thread.
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        for (ServerLevel level : getAllLevels()) level.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        tickCount++;
    }

    /** Ticks 20 times a second until halted, then stops. */
    public void runServer() throws InterruptedException {
        while (running) {
            long start = System.currentTimeMillis();
            tickServer();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
        stopServer();
    }

    public void halt() { running = false; }

    /**
     * Stopping only fires the two lifecycle events around removing the players, and nothing is
     * saved. Minecraft's stopServer also saves the players and levels and closes them.
     */
    public void stopServer() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (var player : List.copyOf(playerList.getPlayers())) playerList.remove(player);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    public boolean isRunning() { return running; }

    public int getTickCount() { return tickCount; }

    /** Queues the task for the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public RegistryAccess registryAccess() { return registries.compositeAccess(); }

    public WorldGenSettings getWorldGenSettings() { return new WorldGenSettings(new WorldOptions(worldData.seed())); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public ServerLevel overworld() { return levels.get(OVERWORLD); }

    public Collection<ServerLevel> getAllLevels() { return List.copyOf(levels.values()); }

    public PlayerList getPlayerList() { return playerList; }

    public ServerScoreboard getScoreboard() { return scoreboard; }

    public Commands getCommands() { return commands; }

    /** The console: every permission; answers are printed. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, new PermissionSet(PermissionLevel.OWNERS), message -> System.out.println(message.getString()));
    }
}
