/*
 * Fabric entry point that sets up the shared Crimson session, then logs an enable message.
 */
package de.brirato.pvplimits

import net.fabricmc.api.ModInitializer

class Main : ModInitializer {
    override fun onInitialize() {
        Crimson.init("de.brirato.pvplimits", "pvplimits")
        Crimson.logger.info("PvP Limits has been enabled.")
    }
}
