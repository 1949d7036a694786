// Stand-in for Minecraft: the score format that shows nothing.
package net.minecraft.network.chat.numbers;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum BlankFormat implements NumberFormat {
    INSTANCE;

    @Override
    public MutableComponent format(int number) { return Component.empty(); }
}
