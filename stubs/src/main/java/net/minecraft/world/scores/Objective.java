// Stand-in for Minecraft: a scoreboard objective
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Objective {
    private final String name;
    private final ObjectiveCriteria criteria;
    /**
     * These fields are fixed here, while Minecraft's objective can change its display name and
     * render type.
     */
    private final Component displayName;
    private final ObjectiveCriteria.RenderType renderType;

    public Objective(String name, ObjectiveCriteria criteria, Component displayName,
                     ObjectiveCriteria.RenderType renderType) {
        this.name = name;
        this.criteria = criteria;
        this.displayName = displayName;
        this.renderType = renderType;
    }

    public String getName() { return name; }
    public ObjectiveCriteria getCriteria() { return criteria; }
    public Component getDisplayName() { return displayName; }
    public ObjectiveCriteria.RenderType getRenderType() { return renderType; }

    @Override
    public String toString() { return name; }
}
