/*
 * Singleton JSON-file store whose contents are one WorldData value.
 */
package de.brirato.crimson.extensions

import de.brirato.crimson.data.storage.AsyncJsonFile

object WorldConfig : AsyncJsonFile<WorldData>(
    WorldData.serializer(), true
)
