// Stand-in for Minecraft: a dialog slider over a number range
package net.minecraft.server.dialog.input;

import java.util.Optional;
import net.minecraft.network.chat.Component;

public record NumberRangeInput(int width, Component label, String labelFormat, RangeInfo rangeInfo)
        implements InputControl {
    public record RangeInfo(float start, float end, Optional<Float> initial, Optional<Float> step) {
    }
}
