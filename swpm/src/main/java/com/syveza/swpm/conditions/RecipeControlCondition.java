/*
 * Load condition that passes when a boolean common config value equals the given expected value.
 * The value is addressed by its path of section and key names. In JSON the path is one dotted
 * string, which the String constructor splits and joinedPath joins again. For example,
 * "recipes.limit_recipes" with expected false passes only while limit_recipes in the recipes
 * section is off.
 */
package com.syveza.swpm.conditions;

import com.syveza.swpm.config.CommonConfigs;
import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.conditions.ICondition;

public record RecipeControlCondition(List<String> path, boolean expected) implements ICondition {
    public static final MapCodec<RecipeControlCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(Codec.STRING.fieldOf("path").forGetter(RecipeControlCondition::joinedPath),
        Codec.BOOL.fieldOf("expected").forGetter(RecipeControlCondition::expected)).apply(instance, RecipeControlCondition::new));

    public RecipeControlCondition(String path, boolean expected) {
        // split takes a regular expression, so the dot is escaped. Without the escape it would
        // match every character.
        this(Lists.newArrayList(path.split("\\.")), expected);
    }

    @Override
    public boolean test(IContext ctx) {
        // SPEC must already have been set through CommonConfigs.setSpec, and the path must lead to
        // a BooleanValue.
        ModConfigSpec.BooleanValue val = CommonConfigs.SPEC.getValues().get(this.path);
        return val.get() == this.expected;
    }

    public String joinedPath() {
        return String.join(".", this.path);
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
