/*
 * Per-world settings; forcedSpawnLocation is null by default and is serialized as
 * forced_spawn_location.
 */
package de.brirato.crimson.extensions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WorldData (
    @SerialName("forced_spawn_location")
    var forcedSpawnLocation: PlayerPosition? = null
)
