// Stand-in for Minecraft: what a scoreboard objective counts (only the dummy criterion, set by commands or code)
package net.minecraft.world.scores.criteria;

public final class ObjectiveCriteria {
    public enum RenderType { INTEGER, HEARTS }

    public static final ObjectiveCriteria DUMMY = new ObjectiveCriteria("dummy");

    private final String name;

    private ObjectiveCriteria(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
