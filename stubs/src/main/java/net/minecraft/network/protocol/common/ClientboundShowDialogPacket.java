// Stand-in for Minecraft: the packet opening a dialog on the client
package net.minecraft.network.protocol.common;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.dialog.Dialog;

public record ClientboundShowDialogPacket(Holder<Dialog> dialog) implements Packet {
}
