/*
 * Helper builders that wrap dialog controls in keyed Input entries. The key becomes the payload
 * field name that ConfigDialog reads on save.
 */
package de.brirato.pvplimits

import net.minecraft.network.chat.Component
import net.minecraft.server.dialog.Input
import net.minecraft.server.dialog.input.BooleanInput
import net.minecraft.server.dialog.input.NumberRangeInput
import net.minecraft.server.dialog.input.TextInput
import java.util.Optional

/**
 * Builds a slider over min to max with the given start value and step, using a 400 width.
 */
fun createNumberInput(key: String, label: Component, initial: Float, min: Float, max: Float, step: Float): Input {
    return Input(
        key,
        NumberRangeInput(
            400,
            label,
            "options.generic_value",
            NumberRangeInput.RangeInfo(
                min,
                max,
                Optional.of(initial),
                Optional.of(step)
            )
        )
    )
}

/**
 * true keeps the label visible, and empty multiline settings give a single-line field.
 */
fun createTextInput(key: String, label: Component, initial: String, maxLength: Int): Input {
    return Input(key, TextInput(400, label, true, initial, maxLength, Optional.empty()))
}

/**
 * The two states carry fixed English labels.
 */
fun createBooleanInput(key: String, label: Component, initial: Boolean): Input {
    return Input(key, BooleanInput(label, initial, "Yes", "No"))
}
