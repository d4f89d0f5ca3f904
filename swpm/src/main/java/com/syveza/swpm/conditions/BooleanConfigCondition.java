/*
 * Recipe condition that passes only when a boolean entry of the common config equals an expected
 * value. The entry is kept as a list of key segments, built either from the config value itself or
 * from a dot-separated string. The nested Serializer writes and reads it as JSON "path" and
 * "expected" properties, so recipe files can carry the condition.
 */
package com.syveza.swpm.conditions;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.config.CommonConfigs;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class BooleanConfigCondition implements ICondition {
    public static final ResourceLocation ID = ModRef.res("recipe_control");

    private final List<String> path;
    private final boolean expected;

    public BooleanConfigCondition(ModConfigSpec.BooleanValue config, boolean expected) {
        this.path = config.getPath();
        this.expected = expected;
    }

    public BooleanConfigCondition(String path, boolean expected) {
        // Splits on literal dots, so "a.b.c" becomes [a, b, c]; the escape is needed because a
        // bare dot in a regex matches any character.
        this.path = Lists.newArrayList(path.split("\\."));
        this.expected = expected;
    }

    @Override
    public boolean test(IContext context) {
        // The path is looked up in the spec's values on every test and the result is cast to a
        // boolean entry.
        return CommonConfigs.SPEC.getValues().<ModConfigSpec.BooleanValue>get(path).get() == expected;
    }

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    public static class Serializer implements IConditionSerializer<BooleanConfigCondition> {
        public static final ResourceLocation ID = BooleanConfigCondition.ID;

        @Override
        public void write(JsonObject json, BooleanConfigCondition value) {
            // Joins the segments back with dots, the inverse of the string constructor's split.
            json.addProperty("path", String.join(".", value.path));
            json.addProperty("expected", value.expected);
        }

        @Override
        public BooleanConfigCondition read(JsonObject json) {
            String path = json.get("path").getAsString();
            boolean value = json.get("expected").getAsBoolean();
            return new BooleanConfigCondition(path, value);
        }

        public ResourceLocation getID() {return ID;}
    }
}
