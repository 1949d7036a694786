// Stand-in for Fabric API: fired after each server tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

/**
 * Only the end-of-tick event exists here; Fabric API also fires START_SERVER_TICK and per-world
 * tick events.
 */
public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = EventFactory.createArrayBacked(EndTick.class, ls -> s -> { for (var l : ls) l.onEndTick(s); });

    @FunctionalInterface
    public interface EndTick { void onEndTick(MinecraftServer server); }

    private ServerTickEvents() {}
}
