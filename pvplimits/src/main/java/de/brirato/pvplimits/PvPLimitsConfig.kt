/*
 * One shared settings store, backed by the TOML file pvplimits.toml.
 */
package de.brirato.pvplimits

import de.brirato.crimson.data.storage.TomlConfig

object PvPLimitsConfig : TomlConfig(
    "pvplimits.toml"
)
