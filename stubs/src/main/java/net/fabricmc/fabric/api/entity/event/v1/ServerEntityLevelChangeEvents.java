// Stand-in for Fabric API: fired after a player moved to another level.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Lacks Fabric's AFTER_ENTITY_CHANGE_LEVEL event for non-player entities.
 */
public final class ServerEntityLevelChangeEvents {
    public static final Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_LEVEL = EventFactory.createArrayBacked(AfterPlayerChange.class, ls -> (p, o, d) -> { for (var l : ls) l.afterChangeLevel(p, o, d); });

    @FunctionalInterface
    public interface AfterPlayerChange { void afterChangeLevel(ServerPlayer player, ServerLevel origin, ServerLevel destination); }

    private ServerEntityLevelChangeEvents() {}
}
