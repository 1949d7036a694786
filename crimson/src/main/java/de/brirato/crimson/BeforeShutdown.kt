package de.brirato.crimson

/**
 * Marks a Kotlin object implementing Runnable that runs when the server is stopping.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BeforeShutdown
