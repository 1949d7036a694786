/*
 * Stores a Component as a single kotlinx string. The component is encoded to NBT with the
 * overworld's registry context, gzip-compressed through NbtIo and then Base64-encoded; deserialize
 * reverses each step in the opposite order. Both directions need Crimson.server to have a loaded
 * overworld at the moment they run.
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
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.ComponentSerialization

@OptIn(ExperimentalEncodingApi::class)
object ChatComponentSerializer : KSerializer<Component> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Component", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Component) {
        // An encoding error throws from getOrThrow rather than writing a partial value.
        val nbt = ComponentSerialization.CODEC.encodeStart(
            Crimson.server.overworld().registryAccess().createSerializationContext(NbtOps.INSTANCE),
            value
        ).getOrThrow()

        val baos = ByteArrayOutputStream()
        // writeCompressed takes a CompoundTag, so a component that encodes to a non-compound tag,
        // such as plain text, is wrapped under the key "text".
        val compound = nbt as? CompoundTag ?: CompoundTag().apply { put("text", nbt) }
        NbtIo.writeCompressed(compound, baos)

        val base64 = Base64.Default.encode(baos.toByteArray())
        encoder.encodeString(base64)
    }

    override fun deserialize(decoder: Decoder): Component {
        val base64 = decoder.decodeString()
        return try {
            val bytes = Base64.Default.decode(base64)
            val nbt = NbtIo.readCompressed(ByteArrayInputStream(bytes), NbtAccounter.unlimitedHeap())
            ComponentSerialization.CODEC.parse(
                Crimson.server.overworld().registryAccess().createSerializationContext(NbtOps.INSTANCE),
                nbt
            ).result().orElseThrow()
        } catch (e: Exception) {
            // Bad Base64, corrupt gzip data or a codec failure prints the stack trace and the raw
            // string, then yields an empty component instead of failing the whole decode.
            e.printStackTrace()
            println(base64)
            return Component.empty()
        }
    }
}
