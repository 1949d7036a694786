package de.brirato.crimson.utils

import java.math.BigDecimal
import java.math.RoundingMode

fun Double.roundToNearest(step: Double): Double {
    // A zero or negative step leaves the value unchanged.
    if (step <= 0.0) return this

    val stepString = step.toString().lowercase()

    // Number of decimal places in the step, used to trim floating point noise
    val precision = BigDecimal(stepString).scale().coerceAtLeast(0)

    val factor = BigDecimal(this / step)
        .setScale(0, RoundingMode.HALF_UP)

    // Step is rebuilt from its decimal text so 0.1 multiplies exactly: 0.37 with step 0.1 gives 4
    // × 0.1 = 0.4.
    return factor.multiply(BigDecimal(step.toString()))
        .setScale(precision, RoundingMode.HALF_UP)
        .toDouble()
}

fun Float.roundToNearest(step: Float): Float {
    return this.toDouble().roundToNearest(step.toDouble()).toFloat()
}
