/*
 * Stores a serializable coordinate with pitch and yaw, and converts it to a vector, a block, a
 * dimension-tagged block position or a snapped copy.
 */
package de.brirato.crimson.extensions

import de.brirato.crimson.utils.roundToNearest

import kotlinx.serialization.Serializable

import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.phys.Vec3

@Serializable
data class PlayerPosition(
    val x: Double,
    val y: Double,
    val z: Double,
    val pitch: Float,
    val yaw:Float

) {

    /**
     * Recomputed on each access; the positional copy arguments must follow constructor order x, y,
     * z, pitch, yaw, using step 0.5 for coordinates and 5 for angles.
     */
    val rounded get() = copy(
        x.roundToNearest(0.5),
        y.roundToNearest(0.5),
        z.roundToNearest(0.5),
        pitch.roundToNearest(5f),
        yaw.roundToNearest(5f)
    )

    fun toVec3(): Vec3 = Vec3(x, y, z)
    /**
     * The block that contains the position, so x = -0.7 gives block -1 and x = 2.9 gives 2.
     */
    fun toBlockPos(): BlockPos = BlockPos.containing(x, y, z)
    fun toGlobalPos(level: ServerLevel): GlobalPos {
        val key = ResourceKey.create(Registries.DIMENSION, level.dimension().identifier())
        return GlobalPos(key, toBlockPos())
    }

    override fun toString(): String {
        // Yaw comes before pitch here, the reverse of constructor order.
        return "[x: $x y: $y z: $z | yaw: ${yaw} pitch: $pitch]"
    }
}
