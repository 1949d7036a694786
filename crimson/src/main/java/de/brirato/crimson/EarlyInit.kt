package de.brirato.crimson

/**
 * Marks a Kotlin object implementing Runnable that Crimson.init runs right away.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class EarlyInit
