package de.brirato.crimson

/**
 * Marks a Kotlin object implementing Runnable that runs once the server has started.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class LateInit
