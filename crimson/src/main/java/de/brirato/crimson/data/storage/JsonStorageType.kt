/*
 * Names the two forms JSON storage can take: binary or text.
 */
package de.brirato.crimson.data.storage

enum class JsonStorageType {
    BINARY,
    TEXT
}
