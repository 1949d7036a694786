/*
 * Config tree branch whose children map names to nested nodes.
 */
package de.brirato.crimson.data.storage

data class ConfigGroup(
    override val path: String,
    val children: MutableMap<String, ConfigNode> = mutableMapOf()
) : ConfigNode(path)
