package de.brirato.crimson.utils

/**
 * Signals whether an Action has finished (MOVE_ON) or needs further calls (CONTINUE).
 */
enum class ActionResult { MOVE_ON, CONTINUE }
