/*
 * Registers every class annotated with Scoreboard as a sidebar objective on the server scoreboard,
 * using each one's Kotlin object instance. An existing objective with the annotation's name is
 * replaced by a fresh dummy integer objective titled with the instance's header. The new objective
 * is shown in the sidebar and recorded in objectives against its instance. Each later registration
 * takes over the single sidebar slot.
 */
package de.brirato.crimson.wrappers

import de.brirato.crimson.Crimson
import de.brirato.crimson.LateInit
import net.minecraft.world.scores.DisplaySlot
import net.minecraft.world.scores.criteria.ObjectiveCriteria
import org.reflections.Reflections

@LateInit
internal object ScoreboardLoader : Runnable {
    override fun run() {
        Reflections(Crimson.packageName).getTypesAnnotatedWith(Scoreboard::class.java).forEach {
            val annotation = it.getAnnotation(Scoreboard::class.java)

            // Annotated types must be Kotlin objects extending ServerScoreboard; otherwise
            // objectInstance is null or of another type and the cast throws.
            val instance = it.kotlin.objectInstance as ServerScoreboard

            if (annotation.objectiveName in Crimson.server.scoreboard.objectiveNames)
                // Removing first frees the name for addObjective and drops the old scores, so the
                // new objective starts empty with the current header.
                Crimson.server.scoreboard.removeObjective(Crimson.server.scoreboard.getObjective(annotation.objectiveName)!!)

            val objective = Crimson.server.scoreboard.addObjective(annotation.objectiveName, ObjectiveCriteria.DUMMY,
                        instance.header, ObjectiveCriteria.RenderType.INTEGER, false, null)

            Crimson.server.scoreboard.setDisplayObjective(DisplaySlot.SIDEBAR, objective)

            objectives[instance] = objective
        }
    }
}
