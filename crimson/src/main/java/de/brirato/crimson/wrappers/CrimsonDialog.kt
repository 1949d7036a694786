package de.brirato.crimson.wrappers

/**
 * Marks a Kotlin object extending CustomDialog; DialogLoader gives it the id namespace:dialog_<dialogID>.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CrimsonDialog(val dialogID: String)
