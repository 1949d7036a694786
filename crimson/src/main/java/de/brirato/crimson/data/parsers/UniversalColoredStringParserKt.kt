package de.brirato.crimson.data.parsers

/**
 * Either symbol starts a legacy code, so "&c" and "§c" mean the same.
 */
internal val LEGACY_SYMBOLS = setOf('§', '&')
