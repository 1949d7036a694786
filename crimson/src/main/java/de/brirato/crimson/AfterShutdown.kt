package de.brirato.crimson

/**
 * Marks a Kotlin object implementing Runnable that runs after the server has stopped.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AfterShutdown
