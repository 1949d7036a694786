// Stand-in for Minecraft: a dialog action that sends a custom click with all input values to the server
package net.minecraft.server.dialog.action;

import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

public record CustomAll(Identifier id, Optional<CompoundTag> additions) implements Action {
}
