/*
 * Turns a chat Style into a single string and back. The style codec first encodes it to an NBT tag
 * through the overworld's registry context. That tag is then written as compressed NBT bytes and
 * Base64-encoded. Decoding runs the same chain in reverse, so both directions need the server to
 * be available. Encoding failures throw, while decoding failures fall back to Style.EMPTY.
 */
package de.brirato.crimson.data.serializers

import de.brirato.crimson.Crimson
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlin.io.encoding.Base64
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
import net.minecraft.network.chat.Style

object StyleSerializer : KSerializer<Style> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Style", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Style) {
        // Registry-aware ops let the codec handle style parts that refer to registry entries.
        val ops = Crimson.server.overworld().registryAccess().createSerializationContext(NbtOps.INSTANCE)
        val result = Style.Serializer.CODEC.encodeStart(ops, value).result()
        if (result.isPresent) {
            val element = result.get()

            val baos = ByteArrayOutputStream()
            // Non-compound tags are wrapped so they can be written as a compressed compound
            val compound = element as? CompoundTag ?: CompoundTag().also { it.put("style", element) }
            NbtIo.writeCompressed(compound, baos)
            val raw = baos.toByteArray()
            val str = Base64.encode(raw)
            encoder.encodeString(str)
        } else {
            throw RuntimeException("Cannot serialize style $value")
        }
    }

    override fun deserialize(decoder: Decoder): Style {
        val str = decoder.decodeString()
        // The literal string EMPTY is a shortcut to Style.EMPTY and skips all decoding.
        if (str == "EMPTY") return Style.EMPTY
        try {
            val raw = Base64.decode(str)
            val compound = NbtIo.readCompressed(ByteArrayInputStream(raw), NbtAccounter.unlimitedHeap())
            val ops = Crimson.server.overworld().registryAccess().createSerializationContext(NbtOps.INSTANCE)
            // A codec parse error gives Style.EMPTY here rather than an exception.
            return Style.Serializer.CODEC.parse(ops, compound).result().orElse(Style.EMPTY)
        } catch (e: Exception) {
            e.printStackTrace()
            return Style.EMPTY
        }
    }
}
