/*
 * Holds process-wide state: the running server, which is set at server start, and a shared logger.
 */
package de.brirato.crimson

import net.minecraft.server.MinecraftServer

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object CrimsonGlobal {
    lateinit var server: MinecraftServer

    @JvmStatic
    val logger: Logger = LoggerFactory.getLogger("crimson")
}
