/*
 * Leaf config entry holding its full dotted path, own key, raw value and runtime class.
 */
package de.brirato.crimson.data.storage

data class ConfigValue(
    override val path: String,
    val key: String,
    val value: Any?,
    val type: Class<*>
) : ConfigNode(path)
