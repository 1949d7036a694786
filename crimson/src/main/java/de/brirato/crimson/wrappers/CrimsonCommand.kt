package de.brirato.crimson.wrappers

/**
 * Marks a Kotlin object implementing Command; CommandLoader registers it as /name and /namespace:name.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CrimsonCommand(val name: String, val namespace: String)
