/*
 * Contract for a command: build receives a literal root and build context and returns the
 * configured builder to register.
 */
package de.brirato.crimson.wrappers

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack

@Suppress("unused")
interface Command {
    fun build(builder: LiteralArgumentBuilder<CommandSourceStack>, context: CommandBuildContext): LiteralArgumentBuilder<CommandSourceStack>
}
