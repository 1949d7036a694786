// Stand-in for Fabric Loader: a java agent that applies the mixin configs of every fabric.mod.json as classes load.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Unlike Fabric Loader, which applies mixins inside its own Knot class loader, this stub registers
 * a java agent transformer, so each class the JVM loads passes through it, and the Mixin side is
 * fixed to SERVER.
 */
public final class MixinAgent {
    private static final String[] SKIPPED = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.asm.", "net.fabricmc.loader.impl."};

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (String config : FabricLoaderImpl.names("mixins", null, "config")) Mixins.addConfiguration(config);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((StandInMixinService) MixinService.getService()).transformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (internalName == null) return null;
                String name = internalName.replace('/', '.');
                for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unmixed: stop instead.
                    System.err.println("Mixin failed on " + name + ", halting:");
                    t.printStackTrace();
                    System.err.flush();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
