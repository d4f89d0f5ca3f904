// Stand-in for NeoForge's MultiPartBlockStateBuilder: a blockstate of parts, each a model shown when its conditions hold.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import net.minecraft.world.level.block.state.properties.Property;

public class MultiPartBlockStateBuilder implements Supplier<JsonObject> {
    private final JsonArray parts = new JsonArray();

    public PartBuilder part() { return new PartBuilder(); }

    @Override
    public JsonObject get() {
        JsonObject json = new JsonObject();
        json.add("multipart", parts);
        return json;
    }

    public class PartBuilder {
        private final JsonObject apply = new JsonObject(), when = new JsonObject();

        public PartBuilder modelFile(ModelFile model) { apply.addProperty("model", model.getLocation().toString()); return this; }
        public PartBuilder rotationX(int x) { if (x != 0) apply.addProperty("x", x); return this; }
        public PartBuilder rotationY(int y) { if (y != 0) apply.addProperty("y", y); return this; }
        public PartBuilder uvLock(boolean uvLock) { if (uvLock) apply.addProperty("uvlock", true); return this; }
        public PartBuilder addModel() { return this; }

        @SafeVarargs
        public final <T extends Comparable<T>> PartBuilder condition(Property<T> prop, T... values) {
            when.addProperty(prop.getName(), Arrays.stream(values).map(prop::getName).collect(Collectors.joining("|")));
            return this;
        }

        public MultiPartBlockStateBuilder end() {
            JsonObject part = new JsonObject();
            part.add("apply", apply);
            if (!when.isEmpty()) part.add("when", when);
            parts.add(part);
            return MultiPartBlockStateBuilder.this;
        }
    }
}
