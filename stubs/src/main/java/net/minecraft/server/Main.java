// Stand-in for Minecraft's dedicated server: loads the mods, starts, ticks, and reads console lines.
// Besides server commands the console takes verbs that play a client's part for stand-in players.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import me.lucko.luckperms.LuckPermsMod;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.common.ClientboundShowDialogPacket;
import net.minecraft.network.protocol.common.ServerboundCustomClickActionPacket;
import net.minecraft.network.protocol.game.ServerboundAttackPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.dedicated.Settings;
import net.minecraft.server.dialog.ConfirmationDialog;
import net.minecraft.server.dialog.Input;
import net.minecraft.server.dialog.action.CustomAll;
import net.minecraft.server.dialog.input.BooleanInput;
import net.minecraft.server.dialog.input.TextInput;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;

public final class Main {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = boot(Path.of(""));
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String command = line.trim();
                    // Lines beginning with wait block this reader until that many more ticks have
                    // passed, so later lines are queued only after them. Minecraft's console has
                    // no such verb and hands every line to its command handling.
                    if (command.startsWith("wait ")) {
                        int until = server.getTickCount() + Integer.parseInt(command.substring(5).trim());
                        while (server.getTickCount() < until && server.isRunning()) Thread.sleep(5);
                    } else if (!command.isEmpty()) {
                        server.execute(() -> run(server, command));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            server.execute(server::halt);
        }, "Console");
        console.setDaemon(true);
        console.start();
        // The server loop runs on the main thread here, and the process exits once it returns.
        // Minecraft's Main instead starts the server on a separate server thread.
        server.runServer();
        System.exit(0);
    }

    /** Loads LuckPerms, calls each mod's main entrypoint, reads and stores server.properties, and starts the server in dir. */
    public static MinecraftServer boot(Path dir) {
        LuckPermsMod.load();
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        Path propertiesFile = dir.resolve("server.properties");
        Settings settings = new Settings(Settings.loadFromFile(propertiesFile));
        settings.store(propertiesFile);
        var storage = new LevelStorageSource.LevelStorageAccess(dir.toAbsolutePath().resolve(settings.get("level-name", "world")));
        MinecraftServer server = new MinecraftServer(storage, new WorldData(Long.parseLong(settings.get("level-seed", "0"))));
        server.startServer();
        return server;
    }

    /** Runs one console line: a verb of the stand-in client, or else a server command. */
    public static void run(MinecraftServer server, String line) {
        String[] a = line.split(" ");
        ServerPlayer p = a.length > 1 ? server.getPlayerList().getPlayerByName(a[1]) : null;
        try {
            switch (a[0]) {
                case "stop" -> server.halt();
                case "join" -> {
                    var profile = PlayerList.offlineProfile(a[1]);
                    if (a.length > 2 && a[2].equals("op")) server.getPlayerList().op(profile);
                    server.getPlayerList().placeNewPlayer(profile);
                }
                case "leave" -> server.getPlayerList().disconnect(p);
                case "as" -> server.getCommands().performPrefixedCommand(playerSource(p), line.split(" ", 3)[2]);
                case "mode" -> p.setGameMode(GameType.valueOf(a[2].toUpperCase()));
                case "hold" -> p.getInventory().setItem(p.getInventory().getSelectedSlot(), new ItemStack(Items.byId(Identifier.parse(a[2])), a.length > 3 ? Integer.parseInt(a[3]) : 1));
                case "fall" -> p.fallDistance = Double.parseDouble(a[2]);
                case "attack" -> {
                    ServerPlayer target = server.getPlayerList().getPlayerByName(a[2]);
                    p.connection.handleAttack(new ServerboundAttackPacket(target.getId()));
                    report(target.getScoreboardName() + " health: " + target.getHealth());
                }
                case "stab" -> {
                    p.connection.handlePlayerAction(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.STAB, BlockPos.containing(p.getX(), p.getY(), p.getZ()), null, 0));
                    for (ServerPlayer other : server.getPlayerList().getPlayers()) if (other != p) report(other.getScoreboardName() + " health: " + other.getHealth());
                }
                case "lunge" -> {
                    var lunge = p.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getValue(Enchantments.LUNGE);
                    lunge.doPostPiercingAttack(p.level(), 1, new EnchantedItemInUse(p.getMainHandItem(), p), p);
                    report(p.getScoreboardName() + " at " + p.position());
                }
                case "use" -> report(p.getScoreboardName() + " use: " + p.connection.handleUseItem(InteractionHand.MAIN_HAND));
                case "place" -> {
                    BlockPos pos = new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                    report(p.getScoreboardName() + " place: " + p.connection.handleUseItemOn(InteractionHand.MAIN_HAND, pos) + ", block " + p.level().getBlockState(pos));
                }
                case "land" -> {
                    BlockPos below = p.blockPosition().below();
                    p.level().setBlock(below, Blocks.FARMLAND.defaultBlockState());
                    Blocks.FARMLAND.fallOn(p.level(), p.level().getBlockState(below), below, p, Double.parseDouble(a[2]));
                    report("block below " + p.getScoreboardName() + ": " + p.level().getBlockState(below));
                }
                case "drop" -> p.connection.handlePlayerAction(new ServerboundPlayerActionPacket(a.length > 2 ? ServerboundPlayerActionPacket.Action.DROP_ALL_ITEMS : ServerboundPlayerActionPacket.Action.DROP_ITEM, p.blockPosition(), null, 0));
                case "pickup" -> {
                    for (Entity e : p.level().getAllEntities()) if (e instanceof ItemEntity item && item.position().distanceTo(p.position()) < 3) item.playerTouch(p);
                    report(p.getScoreboardName() + " holds " + p.getInventory().getSelectedItem() + ", slot 1: " + p.getInventory().getItem(1));
                }
                case "click" -> p.connection.handleContainerClick(new ServerboundContainerClickPacket(0, 0, Short.parseShort(a[2]), Byte.parseByte(a[3]), ClickType.PICKUP));
                case "creative" -> {
                    p.connection.handleSetCreativeModeSlot(new ServerboundSetCreativeModeSlotPacket(Short.parseShort(a[2]), new ItemStack(Items.byId(Identifier.parse(a[3])))));
                    report(p.getScoreboardName() + " slot " + a[2] + ": " + p.getInventory().getItem(Integer.parseInt(a[2])));
                }
                case "exhaust" -> {
                    p.causeFoodExhaustion(Float.parseFloat(a[2]));
                    report(p.getScoreboardName() + " exhaustion: " + p.getFoodData().getExhaustionLevel());
                }
                case "regen" -> {
                    p.setHealth(Float.parseFloat(a[2]));
                    for (int i = 0; i < 80; i++) p.getFoodData().tick(p);
                    report(p.getScoreboardName() + " health: " + p.getHealth());
                }
                case "die" -> {
                    p.hurtServer(p.level(), new DamageSource(null, null), Float.MAX_VALUE);
                    report(p.getScoreboardName() + " died");
                }
                case "respawn" -> server.getPlayerList().respawn(p, false, Entity.RemovalReason.KILLED);
                case "lp" -> report(LuckPermsMod.command(PlayerList.offlineProfile(a[2]).id(), line));
                case "submit" -> submit(p, Arrays.asList(a).subList(2, a.length));
                default -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            }
        } catch (RuntimeException e) {
            report("Error: " + e);
        }
    }

    public static CommandSourceStack playerSource(ServerPlayer p) { return new CommandSourceStack(p.getServer(), p, p.permissions(), p::sendSystemMessage); }

    /** Presses the first button of the dialog the player saw last, with key=value input values over the initial ones. */
    private static void submit(ServerPlayer p, List<String> values) {
        ClientboundShowDialogPacket shown = null;
        for (var packet : p.connection.received) if (packet instanceof ClientboundShowDialogPacket d) shown = d;
        var dialog = (ConfirmationDialog) shown.dialog().value();
        if (!(dialog.yesButton().action().orElse(null) instanceof CustomAll action)) return;
        CompoundTag payload = action.additions().map(CompoundTag::copy).orElseGet(CompoundTag::new);
        for (Input input : dialog.common().inputs()) {
            String given = values.stream().filter(v -> v.startsWith(input.key() + "=")).map(v -> v.substring(input.key().length() + 1)).findFirst().orElse(null);
            Tag value;
            if (input.control() instanceof BooleanInput b) value = new ByteTag((byte) ((given != null ? Boolean.parseBoolean(given) : b.initial()) ? 1 : 0));
            else if (input.control() instanceof TextInput t) value = new StringTag(given != null ? given : t.initial());
            else value = new FloatTag(Float.parseFloat(given != null ? given : "0"));
            payload.put(input.key(), value);
        }
        p.connection.handleCustomClickAction(new ServerboundCustomClickActionPacket(action.id(), Optional.of(payload)));
    }

    private static void report(String text) { System.out.println(text); }

    private Main() {}
}
