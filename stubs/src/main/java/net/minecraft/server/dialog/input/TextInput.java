// Stand-in for Minecraft: a dialog text field, single- or multi-line
package net.minecraft.server.dialog.input;

import java.util.Optional;
import net.minecraft.network.chat.Component;

public record TextInput(int width, Component label, boolean labelVisible, String initial, int maxLength,
                        Optional<MultilineOptions> multiline) implements InputControl {
    public record MultilineOptions(Optional<Integer> maxLines, Optional<Integer> height) {
    }
}
