/*
 * Stores an ItemStack as a compact kotlinx string. The stack is encoded to NBT, wrapped into a
 * compound if needed, gzip-compressed and then Base64-encoded. The server's overworld supplies the
 * registry context in both directions. Encoding throws on failure, while decoding tolerates bad
 * input by returning ItemStack.EMPTY.
 */
package de.brirato.crimson.data.serializers

import de.brirato.crimson.Crimson

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtAccounter
import net.minecraft.nbt.NbtIo
import net.minecraft.nbt.NbtOps
import net.minecraft.world.item.ItemStack

@OptIn(ExperimentalEncodingApi::class)
object ItemStackCompactSerializer : KSerializer<ItemStack> {
    // The item is stored as a Base64 STRING
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ItemStack", PrimitiveKind.STRING)

    /**
     * OPTIONAL_CODEC is used so that an empty stack can be encoded too; a codec error becomes a
     * RuntimeException that carries the message.
     */
    override fun serialize(encoder: Encoder, value: ItemStack) {
        // 1. Encode the stack to a raw NBT Tag
        val nbt = ItemStack.OPTIONAL_CODEC.encodeStart(
            Crimson.server.overworld().registryAccess().createSerializationContext(NbtOps.INSTANCE),
            value
        ).getOrThrow { RuntimeException("Failed to encode item: $it") }

        // 2. Compress the Tag with GZIP
        val baos = ByteArrayOutputStream()
        // A non-compound tag is wrapped under the key "item" because writeCompressed needs a
        // CompoundTag.
        val compound = (nbt as? CompoundTag) ?: CompoundTag().apply { put("item", nbt) }

        NbtIo.writeCompressed(compound, baos)

        // 3. Encode raw bytes to Base64 and save as a String
        val base64 = Base64.Default.encode(baos.toByteArray())
        encoder.encodeString(base64)
    }

    /**
     * Decoding uses ItemStack.CODEC, which rejects empty stacks; any parse failure, including that
     * case, returns ItemStack.EMPTY.
     */
    override fun deserialize(decoder: Decoder): ItemStack {
        // 1. Read the Base64 string
        val base64 = decoder.decodeString()
        // The literal "EMPTY" returns an empty stack at once, before any Base64 work.
        if (base64 == "EMPTY") return ItemStack.EMPTY

        return try {
            // 2. Decode Base64 back to bytes
            val bytes = Base64.Default.decode(base64)

            // 3. Decompress the NBT
            val nbt = NbtIo.readCompressed(
                ByteArrayInputStream(bytes),
                NbtAccounter.unlimitedHeap()
            )

            // 4. Re-hydrate the ItemStack
            ItemStack.CODEC.parse(
                Crimson.server.overworld().registryAccess().createSerializationContext(NbtOps.INSTANCE),
                nbt
            ).result().orElse(ItemStack.EMPTY)

        } catch (e: Exception) {
            // Base64, gzip or NBT read errors are printed and turned into an empty stack.
            e.printStackTrace()
            ItemStack.EMPTY
        }
    }
}
