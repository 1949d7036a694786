/*
 * Defines the steps an Effect runs in order. init resets a step's counters, and run is called
 * repeatedly on that step. Each call returns CONTINUE to stay on the step or MOVE_ON to go to the
 * next one.
 */
package de.brirato.crimson.utils

abstract class Action {
    abstract fun init()
    abstract fun run(effect: Effect): ActionResult

    class Task(val task: (Effect) -> Unit): Action() {
        override fun init() {}
        override fun run(effect: Effect): ActionResult {
            task(effect)
            return ActionResult.MOVE_ON
        }
    }
    class Delay(val delay: Int): Action() {
        var tick = 0
        override fun init() {
            tick = 0
        }
        override fun run(effect: Effect): ActionResult {
            // Delay(3) returns CONTINUE on three calls and MOVE_ON on the fourth.
            if (tick >= delay) return ActionResult.MOVE_ON
            tick++
            return ActionResult.CONTINUE
        }
    }
    open class RepeatWhile(val task: (Effect, Int) -> Unit, val expression: (Int) -> Boolean, val delay: Int): Action() {
        var index = 0
        var tick = 0
        override fun init() {
            index = 0
            tick = 0
        }
        override fun run(effect: Effect): ActionResult {
            // The condition is checked before each call with the current index, so the index
            // counts completed task runs.
            if (!expression.invoke(index)) return ActionResult.MOVE_ON
            // The task fires only when tick is a multiple of delay, so delay 2 fires at ticks 0, 2
            // and 4. A delay of zero makes the modulo throw ArithmeticException.
            if (tick%delay == 0) {
                task.invoke(effect, index)
                index++
            }
            tick++
            return ActionResult.CONTINUE
        }
    }
    /**
     * The i <= amount check runs the task for indices 0 through amount, which is amount + 1 runs.
     */
    class Repeat(task: (Effect, Int) -> Unit, val amount: Int, delay: Int): RepeatWhile(task, { i -> i <= amount }, delay)
    class RepeatForever(task: (Effect, Int) -> Unit, delay: Int): RepeatWhile(task, { true }, delay)
}
