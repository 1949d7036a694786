// Stand-in for Minecraft: an element of a dialog's body (text, item, ...)
package net.minecraft.server.dialog.body;

public interface DialogBody {
}
