// Stand-in for the game's StateDefinition: only what swpm calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;
import org.jetbrains.annotations.Nullable;

public class StateDefinition<O, S> {
    private final O owner;
    private final Map<String, Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    private StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = properties;
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) for (Comparable<?> v : p.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                m.put(p, v);
                next.add(m);
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> c : combos) states.put(c, factory.create(owner, c));
    }

    public S any() { return states.values().iterator().next(); }
    public List<S> getPossibleStates() { return List.copyOf(states.values()); }
    public Collection<Property<?>> getProperties() { return properties.values(); }
    @Nullable public Property<?> getProperty(String name) { return properties.get(name); }
    S find(Map<Property<?>, Comparable<?>> values) { return states.get(values); }

    public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values); }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                // Only duplicate names are rejected in this stub; the game's builder also rejects
                // a name outside lowercase letters, digits and underscores, and a property with
                // fewer than two values.
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException("Duplicate property " + p.getName());
                properties.put(p.getName(), p);
            }
            return this;
        }
        public StateDefinition<O, S> create(Factory<O, S> factory) { return new StateDefinition<>(owner, properties, factory); }
    }
}
