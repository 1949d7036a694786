// Stand-in for DataFixerUpper: encodes values of A to a format and parses them back, reduced to NBT.
package com.mojang.serialization;

import java.util.function.Function;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    DataResult<Tag> encodeTag(A input);

    DataResult<A> decodeTag(Tag tag);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encodeTag(input).map(ops::fromTag);
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decodeTag(ops.toTag(input));
    }

    /** A codec from two functions; anything they throw becomes an error result. */
    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override
            public DataResult<Tag> encodeTag(A input) {
                try {
                    return DataResult.success(encoder.apply(input));
                } catch (RuntimeException e) {
                    return DataResult.error(() -> "Cannot encode " + input + ": " + e);
                }
            }

            @Override
            public DataResult<A> decodeTag(Tag tag) {
                try {
                    return DataResult.success(decoder.apply(tag));
                } catch (RuntimeException e) {
                    return DataResult.error(() -> "Cannot decode " + tag + ": " + e);
                }
            }
        };
    }
}
