// Stand-in for Minecraft: gzip-compressed binary NBT (each tag: type id, then its payload).
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    /** Writes the compound gzip-compressed and closes the stream. */
    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
            write(tag, data);
        }
    }

    /** Reads what writeCompressed wrote and closes the stream. */
    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        try (DataInputStream data = new DataInputStream(new GZIPInputStream(in))) {
            if (read(data, accounter) instanceof CompoundTag compound) return compound;
            throw new IOException("Root tag is not a compound");
        }
    }

    /**
     * This layout differs from Minecraft's NBT. Here sizes and string lengths are ints, strings
     * are plain UTF-8, compounds have no end tag and each list element carries its own type id. So
     * Minecraft cannot read files written here, and this stub cannot read Minecraft's.
     */
    private static void write(Tag tag, DataOutputStream out) throws IOException {
        out.writeByte(tag.getId());
        if (tag instanceof ByteTag t) out.writeByte(t.value());
        else if (tag instanceof IntTag t) out.writeInt(t.value());
        else if (tag instanceof LongTag t) out.writeLong(t.value());
        else if (tag instanceof FloatTag t) out.writeFloat(t.value());
        else if (tag instanceof DoubleTag t) out.writeDouble(t.value());
        else if (tag instanceof StringTag t) writeString(t.value(), out);
        else if (tag instanceof ListTag t) {
            out.writeInt(t.size());
            for (Tag element : t) write(element, out);
        } else if (tag instanceof CompoundTag t) {
            out.writeInt(t.size());
            for (String key : t.keySet()) {
                writeString(key, out);
                write(t.get(key), out);
            }
        } else throw new IOException("Unknown tag " + tag.getClass().getName());
    }

    private static void writeString(String s, DataOutputStream out) throws IOException {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static Tag read(DataInputStream in, NbtAccounter accounter) throws IOException {
        byte id = in.readByte();
        accounter.accountBytes(16);
        switch (id) {
            case 1: return new ByteTag(in.readByte());
            case 3: return new IntTag(in.readInt());
            case 4: return new LongTag(in.readLong());
            case 5: return new FloatTag(in.readFloat());
            case 6: return new DoubleTag(in.readDouble());
            case 8: return new StringTag(readString(in, accounter));
            case 9: {
                ListTag list = new ListTag();
                for (int n = readSize(in, accounter); n > 0; n--) list.add(read(in, accounter));
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (int n = readSize(in, accounter); n > 0; n--) compound.put(readString(in, accounter), read(in, accounter));
                return compound;
            }
            default: throw new IOException("Unknown tag type " + id);
        }
    }

    private static int readSize(DataInputStream in, NbtAccounter accounter) throws IOException {
        int n = in.readInt();
        accounter.accountBytes(n * 4L);
        return n;
    }

    private static String readString(DataInputStream in, NbtAccounter accounter) throws IOException {
        byte[] bytes = new byte[readSize(in, accounter)];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
