/*
 * Checks that the four annotated Runnable objects run at early init, late init, server stopping
 * and server stopped, in that order, by having each append to the shared lifecycle list. It also
 * checks that Crimson.debug runs its block only while debugEnabled is true.
 */
package de.brirato.crimson

import de.brirato.crimson.TestServer.server
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * Top-level so the probes can append to it; booting the server once fills it with the first two
 * entries.
 */
val lifecycle = mutableListOf<String>()

@EarlyInit object EarlyProbe : Runnable { override fun run() { lifecycle += "early" } }

/** Reading Crimson.server throws unless the server has started. */
@LateInit object LateProbe : Runnable { override fun run() { lifecycle += "late ${Crimson.server.isRunning}" } }

@BeforeShutdown object BeforeShutdownProbe : Runnable { override fun run() { lifecycle += "before" } }

@AfterShutdown object AfterShutdownProbe : Runnable { override fun run() { lifecycle += "after" } }

class LifecycleTest {
    @Test
    fun annotatedObjectsRunAtTheirLifecycleEventsAndDebugOnlyWhenEnabled() {
        server
        assertEquals(listOf("early", "late true"), lifecycle)
        // Fired as stopServer() fires them, without removing the players, so the shared server stays usable.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server)
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server)
        assertEquals(listOf("early", "late true", "before", "after"), lifecycle)

        var ran = 0
        // debugEnabled is expected to be off at first, so this block is skipped; resetting it
        // below keeps other tests quiet.
        Crimson.debug { ran++ }
        Crimson.debugEnabled = true
        Crimson.debug { ran++ }
        Crimson.debugEnabled = false
        assertEquals(1, ran)
    }
}
