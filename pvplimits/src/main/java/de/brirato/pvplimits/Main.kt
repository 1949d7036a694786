package de.brirato.pvplimits

import de.brirato.crimson.Crimson
import net.fabricmc.api.ModInitializer

class Main : ModInitializer {
    override fun onInitialize() {
        // The package name and mod id are passed here. The annotated dialog and command objects
        // live under this package.
        Crimson.init("de.brirato.pvplimits", "pvplimits")
        // Loading the config object writes the default file on the first start.
        PvPLimitsConfig.config
        
        Crimson.Log.info("PvP Limits has been enabled.")
    }
}
