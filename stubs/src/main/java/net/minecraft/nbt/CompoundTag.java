// Stand-in for Minecraft: an NBT compound (named tags, SNBT {key:value,...}); getters return Optional as in 1.21.5+.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class CompoundTag implements Tag {
    /**
     * In this stub keySet and toString follow insertion order, while Minecraft's compound keeps
     * its tags in a HashMap.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() { return 10; }

    @Override
    public Optional<CompoundTag> asCompound() { return Optional.of(this); }

    /** Stores the tag under the key and returns the tag it replaced (or null). */
    public Tag put(String key, Tag value) { return tags.put(key, Objects.requireNonNull(value)); }
    public void putString(String key, String value) { put(key, new StringTag(value)); }
    public void putByte(String key, byte value) { put(key, new ByteTag(value)); }
    public void putBoolean(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }
    public void putInt(String key, int value) { put(key, new IntTag(value)); }
    public void putLong(String key, long value) { put(key, new LongTag(value)); }
    public void putFloat(String key, float value) { put(key, new FloatTag(value)); }
    public void putDouble(String key, double value) { put(key, new DoubleTag(value)); }

    /** The tag under the key, or null. */
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public Tag remove(String key) { return tags.remove(key); }
    public Set<String> keySet() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    public Optional<String> getString(String key) { return get(key) instanceof StringTag s ? Optional.of(s.value()) : Optional.empty(); }
    public Optional<CompoundTag> getCompound(String key) { return get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty(); }
    public Optional<ListTag> getList(String key) { return get(key) instanceof ListTag l ? Optional.of(l) : Optional.empty(); }
    // Numeric getters read any numeric tag, converting as Java casts do.
    public Optional<Boolean> getBoolean(String key) { return number(key).map(n -> n.doubleValue() != 0); }
    public Optional<Integer> getInt(String key) { return number(key).map(Number::intValue); }
    public Optional<Long> getLong(String key) { return number(key).map(Number::longValue); }
    public Optional<Float> getFloat(String key) { return number(key).map(Number::floatValue); }
    public Optional<Double> getDouble(String key) { return number(key).map(Number::doubleValue); }

    private Optional<Number> number(String key) {
        Tag t = get(key);
        return Optional.ofNullable(t instanceof ByteTag b ? (Number) b.value() : t instanceof IntTag i ? (Number) i.value()
                : t instanceof LongTag l ? (Number) l.value() : t instanceof FloatTag f ? (Number) f.value()
                : t instanceof DoubleTag d ? (Number) d.value() : null);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.put(key, value.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> key(e.getKey()) + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }

    private static String key(String key) {
        return !key.isEmpty() && key.chars().allMatch(c -> StringReader.isAllowedInUnquotedString((char) c)) ? key : StringTag.quote(key);
    }
}
