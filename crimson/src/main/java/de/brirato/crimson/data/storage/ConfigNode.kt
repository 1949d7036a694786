/*
 * Sealed base for config tree nodes, each identified by path.
 */
package de.brirato.crimson.data.storage

sealed class ConfigNode(open val path: String)
