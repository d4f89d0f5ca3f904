// Stand-in for NeoForge's ModelBuilder: only what swpm calls. Builds a model's JSON (parent, textures, render type, elements).
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.function.BiConsumer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

@SuppressWarnings("unchecked")
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    private final JsonObject json = new JsonObject(), textures = new JsonObject();
    private final JsonArray elements = new JsonArray();

    protected ModelBuilder(ResourceLocation location) { super(location); }

    public T parent(ModelFile parent) { json.addProperty("parent", parent.getLocation().toString()); return (T) this; }
    /**
     * Stores the string as given, with no check; NeoForge resolves a name without namespace
     * against the model's and requires the texture to exist.
     */
    public T texture(String key, String texture) { textures.addProperty(key, texture); return (T) this; }
    public T texture(String key, ResourceLocation texture) { return texture(key, texture.toString()); }
    public T renderType(String renderType) { json.addProperty("render_type", ResourceLocation.parse(renderType).toString()); return (T) this; }
    public T ao(boolean ao) { json.addProperty("ambientocclusion", ao); return (T) this; }
    public ElementBuilder element() { return new ElementBuilder(); }

    public JsonObject toJson() {
        if (!textures.isEmpty()) json.add("textures", textures);
        if (!elements.isEmpty()) json.add("elements", elements);
        return json;
    }

    private static JsonArray numbers(float... values) {
        JsonArray a = new JsonArray();
        for (float v : values) a.add(v == (int) v ? (Number) (int) v : v);
        return a;
    }

    public class ElementBuilder {
        private final JsonObject element = new JsonObject(), faces = new JsonObject();

        ElementBuilder() {
            from(0, 0, 0).to(16, 16, 16);
            element.add("faces", faces);
            elements.add(element);
        }

        public ElementBuilder from(float x, float y, float z) { element.add("from", numbers(x, y, z)); return this; }
        public ElementBuilder to(float x, float y, float z) { element.add("to", numbers(x, y, z)); return this; }
        /**
         * Each call makes a new empty face that replaces any earlier one for that side; NeoForge
         * returns the same builder for a repeated side.
         */
        public FaceBuilder face(Direction dir) { return new FaceBuilder(dir); }
        public ElementBuilder allFaces(BiConsumer<Direction, FaceBuilder> action) { for (Direction d : Direction.values()) action.accept(d, face(d)); return this; }
        public T end() { return (T) ModelBuilder.this; }

        public class FaceBuilder {
            private final JsonObject face = new JsonObject();

            FaceBuilder(Direction dir) { faces.add(dir.getSerializedName(), face); }

            public FaceBuilder uvs(float u1, float v1, float u2, float v2) { face.add("uv", numbers(u1, v1, u2, v2)); return this; }
            public FaceBuilder texture(String texture) { face.addProperty("texture", texture); return this; }
            public FaceBuilder cullface(Direction dir) { face.addProperty("cullface", dir.getSerializedName()); return this; }
            public FaceBuilder tintindex(int index) { face.addProperty("tintindex", index); return this; }
            public ElementBuilder end() { return ElementBuilder.this; }
        }
    }
}
