// Stand-in for the game's EnumProperty: only what swpm calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;

    /**
     * Duplicate serialized names pass here; the game's enum property throws on them.
     */
    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) { super(name, clazz); this.values = List.copyOf(values); }

    @SafeVarargs
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz, T... values) {
        return new EnumProperty<>(name, clazz, List.of(values.length == 0 ? clazz.getEnumConstants() : values));
    }
    @Override public Collection<T> getPossibleValues() { return values; }
    @Override public String getName(T value) { return value.getSerializedName(); }
}
