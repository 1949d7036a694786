// Stand-in for Minecraft: a byte budget for reading NBT.
package net.minecraft.nbt;

import java.io.IOException;

public final class NbtAccounter {
    private final long quota;
    private long used;

    public NbtAccounter(long quota) { this.quota = quota; }

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE); }

    public void accountBytes(long bytes) throws IOException {
        // Minecraft throws an unchecked NbtAccounterException at this point instead.
        if (bytes < 0 || (used += bytes) > quota) throw new IOException("NBT is larger than its budget of " + quota + " bytes");
    }
}
