/*
 * Builds a chain of Actions through fluent methods. Each method appends one step and returns the
 * same Effect, so calls can be chained before start. Calling start adds the Effect to
 * Scheduler.effects, and stop removes it again. The fields currentActiveAction and active are
 * internal state shared with code in the same module.
 */
package de.brirato.crimson.utils

class Effect {
    internal val actions: MutableList<Action> = mutableListOf()
    internal var currentActiveAction = 0
    internal var active = false
    fun wait(time: Int): Effect {
        actions.add(Action.Delay(time))
        return this
    }
    fun run(task: (Effect) -> Unit): Effect {
        actions.add(Action.Task(task))
        return this
    }
    fun repeat(amount: Int, delay: Int = 1, task: (Effect, Int) -> Unit): Effect {
        actions.add(Action.Repeat(task, amount, delay))
        return this
    }
    fun repeatWhile(expression: (Int) -> Boolean, delay: Int, task: (Effect, Int) -> Unit): Effect {
        actions.add(Action.RepeatWhile(task, expression, delay))
        return this
    }
    fun repeatForever(delay: Int, task: (Effect, Int) -> Unit): Effect {
        actions.add(Action.RepeatForever(task, delay))
        return this
    }

    fun start() {
        // Without this guard, a second start would add the same Effect to Scheduler.effects again.
        if (active) throw RuntimeException("Tried to start an effect that's already running")
        if (actions.isEmpty()) throw RuntimeException("Tried to start an empty effect")
        currentActiveAction = 0
        // Only the first action is reset here, and the later actions are not initialised by start.
        actions[0].init()
        Scheduler.effects.add(this)
        active = true
    }
    fun stop() {
        if (!active) throw RuntimeException("Tried to stop an effect that's not running")
        Scheduler.effects.remove(this)
        active = false
    }
}
