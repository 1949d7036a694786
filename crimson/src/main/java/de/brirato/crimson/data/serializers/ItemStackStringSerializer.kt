/*
 * Stores an ItemStack as readable SNBT text instead of compressed bytes. It uses the same
 * overworld registry context as the other serializers.
 */
package de.brirato.crimson.data.serializers

import de.brirato.crimson.Crimson

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import net.minecraft.nbt.NbtOps
import net.minecraft.nbt.NbtUtils
import net.minecraft.world.item.ItemStack

object ItemStackStringSerializer : KSerializer<ItemStack> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ItemStack", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ItemStack) {
        val nbt = ItemStack.OPTIONAL_CODEC.encodeStart(
            Crimson.server.overworld().registryAccess().createSerializationContext(NbtOps.INSTANCE),
            value
        ).getOrThrow()

        // Only a compound can be written; if the encoded tag is not a compound, Optional.get
        // throws.
        encoder.encodeString(NbtUtils.structureToSnbt(nbt.asCompound().get()))
    }

    override fun deserialize(decoder: Decoder): ItemStack {
        val value = decoder.decodeString()

        // Malformed SNBT throws from snbtToStructure, which this method does not catch, while a
        // codec failure yields ItemStack.EMPTY.
        return ItemStack.CODEC.parse(
            Crimson.server.overworld().registryAccess().createSerializationContext(NbtOps.INSTANCE),
            NbtUtils.snbtToStructure(value)
        ).result().orElse(ItemStack.EMPTY)
    }
}
