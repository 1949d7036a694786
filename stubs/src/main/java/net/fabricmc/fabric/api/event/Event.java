// Stand-in for Fabric API: an event that listeners register with and that is fired through its invoker.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() { return invoker; }

    public abstract void register(T listener);
}
