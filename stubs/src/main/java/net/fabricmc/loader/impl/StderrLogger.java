// Stand-in for Fabric Loader: Mixin's logger, writing INFO and above to stderr ("{}" filled from the arguments).
package net.fabricmc.loader.impl;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class StderrLogger extends LoggerAdapterAbstract {
    StderrLogger(String name) {
        super(name);
    }

    @Override public String getType() { return "stderr"; }
    @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }
    @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing", t); return t; }
    @Override public void log(Level level, String message, Throwable t) { log(level, message, new Object[] {t}); }

    @Override
    public void log(Level level, String message, Object... args) {
        // DEBUG and TRACE are always dropped, with no setting to change this, whereas Fabric
        // Loader passes Mixin's messages to its own log, whose levels can be configured.
        if (level == Level.DEBUG || level == Level.TRACE) return;
        StringBuilder out = new StringBuilder("[" + level + "] [" + getId() + "] ");
        int from = 0, i = 0;
        for (int at; (at = message.indexOf("{}", from)) >= 0 && i < args.length; from = at + 2) {
            out.append(message, from, at).append(args[i++]);
        }
        out.append(message.substring(from));
        synchronized (System.err) {
            System.err.println(out);
            if (args.length > 0 && args[args.length - 1] instanceof Throwable t) t.printStackTrace();
        }
    }
}
