// Stand-in for Minecraft: a scoreboard's objectives by name and which objective each display slot shows
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
    /**
     * Keeps no scores or teams, unlike Minecraft's scoreboard, so removing an objective only drops
     * it from this map and from any display slot.
     */
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<DisplaySlot, Objective> displayed = new EnumMap<>(DisplaySlot.class);

    /** displayAutoUpdate and numberFormat (nullable) are not kept. */
    public Objective addObjective(String name, ObjectiveCriteria criteria, Component displayName,
                                  ObjectiveCriteria.RenderType renderType, boolean displayAutoUpdate,
                                  NumberFormat numberFormat) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        Objective objective = new Objective(name, criteria, displayName, renderType);
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(String name) { return objectives.get(name); }

    public Collection<String> getObjectiveNames() { return List.copyOf(objectives.keySet()); }

    public void removeObjective(Objective objective) {
        objectives.remove(objective.getName(), objective);
        displayed.values().removeIf(o -> o == objective);
    }

    /** A null objective clears the slot. */
    public void setDisplayObjective(DisplaySlot slot, Objective objective) {
        if (objective == null) displayed.remove(slot);
        else displayed.put(slot, objective);
    }

    public Objective getDisplayObjective(DisplaySlot slot) { return displayed.get(slot); }
}
