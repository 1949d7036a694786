// Stand-in for Minecraft: a dialog button's label, tooltip and width
package net.minecraft.server.dialog;

import java.util.Optional;
import net.minecraft.network.chat.Component;

public record CommonButtonData(Component label, Optional<Component> tooltip, int width) {
    public CommonButtonData(Component label, int width) {
        this(label, Optional.empty(), width);
    }
}
