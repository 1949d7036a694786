package de.brirato.crimson.utils

/**
 * Marker interface for language types used by [Localizer].
 */
interface LanguageType
