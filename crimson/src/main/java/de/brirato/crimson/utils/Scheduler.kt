package de.brirato.crimson.utils

import de.brirato.crimson.EarlyInit
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents

@EarlyInit
object Scheduler : Runnable {
    val effects = mutableListOf<Effect>()

    override fun run() {
        ServerTickEvents.END_SERVER_TICK.register {
            // Iterate over a snapshot so effects may change during the tick
            effects.toList().forEach { effect ->
                if (effect.actions[effect.currentActiveAction].run(effect) == ActionResult.MOVE_ON) {
                    effect.currentActiveAction++
                    if (effect.currentActiveAction >= effect.actions.size) {
                        // Past the last action the effect stops, unless its last task stopped it
                        // already, and no further init is run.
                        if (effect.active) effect.stop()
                        return@forEach
                    }
                    // The new action is initialised now, but its first run happens next tick.
                    effect.actions[effect.currentActiveAction].init()
                }
            }
        }
    }
}
