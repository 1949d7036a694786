package de.brirato.crimson.wrappers

/**
 * Marks a Kotlin object extending ServerScoreboard; ScoreboardLoader creates its objective under objectiveName.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Scoreboard(val objectiveName: String)
