/*
 * Backs AsyncData with one JSON file per key, where the key is the File itself. Reads decode the
 * whole file text with the given serializer, and writes replace the file's content. Both bulk
 * queries are unsupported and throw.
 */
package de.brirato.crimson.data.storage

import de.brirato.crimson.data.AsyncData
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

open class AsyncJsonFile<T : Any>(
    private val serializer: KSerializer<T>,
    cached: Boolean,
) : AsyncData<File, T>(cached) {


    override suspend fun existsBackend(path: File): Boolean {
        return path.exists()
    }

    override suspend fun getBackend(path: File): T {
        try {
            return Json.decodeFromString(serializer, path.readText())
        }catch (e: Exception) {
            // Read errors and parse errors are both wrapped here, with the absolute path named so
            // the failing file can be found.
            throw RuntimeException("Failed to deserialize JSON file: ${path.absolutePath}", e)
        }
    }

    override suspend fun getAllBackend(path: File, limit: Int): List<T> {
        throw RuntimeException("Cannot getAll on Json Files")
    }

    override suspend fun getEverythingBackend(limit: Int): List<T> {
        throw RuntimeException("Cannot getEverything on Json Files")
    }

    override suspend fun putBackend(path: File, data: T) {
        path.writeText(Json.encodeToString(serializer, data))
    }

    override suspend fun deleteBackend(path: File) {
        // The Boolean result of delete is ignored, so deleting a missing file fails silently.
        path.delete()
    }
}
