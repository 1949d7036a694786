package de.brirato.pvplimits

import de.brirato.crimson.CrimsonSession

/**
 * Singleton CrimsonSession used by this mod.
 */
object Crimson: CrimsonSession()
