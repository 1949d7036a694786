/*
 * Lets the OVERRIDE_SERVER_PROPERTIES listeners change settings in memory while the file on disk
 * keeps its loaded values. After construction, a copy of the loaded properties is kept and the
 * listeners edit the live object. Every key whose value changed is logged. Around each store, the
 * field points to the copy and then back to the edited object.
 */
package de.brirato.crimson.mixin;

import de.brirato.crimson.Crimson;
import de.brirato.crimson.CrimsonEvents;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import net.minecraft.server.dedicated.Settings;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Settings.class)
public class ServerPropertiesMixin {

    @Shadow
    @Final
    @Mutable
    protected Properties properties;

    @Unique
    private Properties crimson$original;

    @Unique
    private Properties crimson$modified;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void crimson$capture(Properties properties, CallbackInfo ci) {

        // The copy is made before the listeners run so that it keeps the values as loaded.
        this.crimson$original = new Properties();
        this.crimson$original.putAll(properties);

        CrimsonEvents.INSTANCE.getOVERRIDE_SERVER_PROPERTIES()
                .invoker()
                .onLoad(this.properties);

        // This is stored by reference, so the swap back also restores any later edits made to the
        // live object.
        this.crimson$modified = this.properties;

        printDiff(crimson$original, crimson$modified);
    }

    // Write the unmodified properties to disk, then swap the overrides back in
    @Inject(method = "store", at = @At("HEAD"))
    private void crimson$store(Path path, CallbackInfo ci) {
        if (crimson$original != null) {
            this.properties = crimson$original;
        }
    }

    /**
     * TAIL is reached only when store returns normally. If store throws, the field keeps pointing
     * at the unmodified copy.
     */
    @Inject(method = "store", at = @At("TAIL"))
    private void crimson$storeRestore(Path path, CallbackInfo ci) {
        if (crimson$modified != null) {
            this.properties = crimson$modified;
        }
    }

    @Unique
    private void printDiff(Properties original, Properties modified) {
        boolean diff = false;
        List<String> changes = new ArrayList<>();

        // Only keys in the modified set are compared, so a key that a listener removed is not
        // reported. A new or previously blank value prints as "key: new", and any other change
        // prints as "key: old -> new", for example "max-players: 20 -> 50".
        for (Object keyObj : modified.keySet()) {
            String key = (String) keyObj;

            String oldVal = original.getProperty(key);
            String newVal = modified.getProperty(key);

            if (!Objects.equals(oldVal, newVal)) {
                diff = true;

                if (oldVal == null || oldVal.isEmpty()) {
                    changes.add(key + ": " + newVal);
                } else {
                    changes.add(key + ": " + oldVal + " -> " + newVal);
                }
            }
        }

        if (diff) {
            Crimson.Log.info("==== Server Properties Override ====");
            for (String change : changes) {
                Crimson.Log.info(change);
            }
            Crimson.Log.info("====================================");
        }
    }
}
