package de.brirato.crimson.wrappers

/**
 * Marks a Kotlin object extending ServerItem; ItemRegister registers it under itemID.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CrimsonItem(val itemID: String)
