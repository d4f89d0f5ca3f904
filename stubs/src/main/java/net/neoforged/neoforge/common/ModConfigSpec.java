// Stand-in for NeoForge's ModConfigSpec: a TOML config spec with comments, validation, correction to defaults, and saving.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import org.jetbrains.annotations.Nullable;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final UnmodifiableConfig spec;
    private final UnmodifiableConfig values;
    private final Map<List<String>, String> levelComments;
    private @Nullable ILoadedConfig loaded;

    private ModConfigSpec(UnmodifiableConfig spec, UnmodifiableConfig values, Map<List<String>, String> levelComments) {
        this.spec = spec;
        this.values = values;
        this.levelComments = levelComments;
    }

    /** Sections are sub-configs, leaves are ValueSpecs. */
    public UnmodifiableConfig getSpec() {
        return spec;
    }

    /** The same tree with the ConfigValues as leaves. */
    public UnmodifiableConfig getValues() {
        return values;
    }

    public boolean isLoaded() {
        return loaded != null;
    }

    /** Writes the loaded file and posts ModConfigEvent.Reloading. */
    public void save() {
        loadedConfig().save();
    }

    private ILoadedConfig loadedConfig() {
        if (loaded == null)
            throw new IllegalStateException("Cannot use a config value before the config is loaded.");
        return loaded;
    }

    @Override
    public boolean isEmpty() {
        return spec.isEmpty();
    }

    @Override
    public void acceptConfig(@Nullable ILoadedConfig config) {
        loaded = config;
    }

    @Override
    public boolean isCorrect(UnmodifiableCommentedConfig config) {
        return walk(spec, config, List.of(), null) == 0;
    }

    @Override
    public void correct(CommentedConfig config) {
        walk(spec, config, List.of(), config);
    }

    /** Counts the wrong or unknown entries of one level; with fix, also rewrites the level in spec order with comments. */
    private int walk(UnmodifiableConfig level, UnmodifiableConfig data, List<String> parent, @Nullable CommentedConfig fix) {
        int wrong = 0;
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : level.valueMap().entrySet()) {
            String key = entry.getKey();
            List<String> path = new ArrayList<>(parent);
            path.add(key);
            Object value = data.valueMap().get(key);
            String comment;
            if (entry.getValue() instanceof UnmodifiableConfig section) {
                if (!(value instanceof UnmodifiableConfig)) {
                    wrong++;
                    if (fix == null)
                        continue;
                    value = fix.createSubConfig();
                } else if (fix != null && !(value instanceof CommentedConfig)) {
                    value = CommentedConfig.copy((UnmodifiableConfig) value);
                }
                wrong += walk(section, (UnmodifiableConfig) value, path, fix == null ? null : (CommentedConfig) value);
                comment = levelComments.get(path);
            } else {
                ValueSpec valueSpec = (ValueSpec) entry.getValue();
                if (!valueSpec.test(value)) {
                    wrong++;
                    value = valueSpec.correct(value);
                }
                comment = valueSpec.getComment();
            }
            ordered.put(key, value);
            if (fix != null && comment != null)
                fix.setComment(List.of(key), comment);
        }
        for (String key : data.valueMap().keySet())
            if (!ordered.containsKey(key))
                wrong++;
        if (fix != null) {
            fix.valueMap().clear();
            fix.valueMap().putAll(ordered);
        }
        return wrong;
    }

    public static class Builder {
        private final Config spec = newTree();
        private final Config values = newTree();
        private final Map<List<String>, String> levelComments = new HashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> created = new ArrayList<>();
        private @Nullable String comment;

        private static Config newTree() {
            return Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
        }

        /** The comment of the next value or section. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            if (comment != null)
                levelComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size())
                throw new IllegalArgumentException("Attempted to pop " + count + " levels when only " + currentPath.size() + " are pushed");
            for (int i = 0; i < count; i++)
                currentPath.removeLast();
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            // Only a Boolean passes, so a string true or false in the file is counted wrong and
            // reset to the default; NeoForge's boolean validator also accepts those strings.
            return add(path, new ValueSpec(() -> defaultValue, o -> o instanceof Boolean, comment), new BooleanValue());
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return define(path, () -> defaultValue, validator);
        }

        public <T> ConfigValue<T> define(String path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return add(path, new ValueSpec(defaultSupplier, validator, comment), new ConfigValue<>());
        }

        /** Like the 21.1 NeoForge method: an empty list is not a valid value, it is corrected to the default. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(path, new ListValueSpec(defaultSupplier, elementValidator, false, comment), new ConfigValue<>());
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(path, new ListValueSpec(defaultSupplier, elementValidator, true, comment), new ConfigValue<>());
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, Supplier<List<? extends T>> defaultSupplier, Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            // newElementSupplier is dropped, giving the same spec as the three-argument form;
            // NeoForge keeps it on the list spec.
            return defineListAllowEmpty(path, defaultSupplier, elementValidator);
        }

        private <V extends ConfigValue<?>> V add(String path, ValueSpec valueSpec, V value) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            if (spec.contains(full))
                throw new IllegalArgumentException("Config value " + String.join(".", full) + " is defined twice");
            spec.set(full, valueSpec);
            value.path = full;
            value.valueSpec = valueSpec;
            values.set(full, value);
            created.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty())
                throw new IllegalStateException("Missing pop() for " + currentPath);
            ModConfigSpec built = new ModConfigSpec(spec.unmodifiable(), values.unmodifiable(), Map.copyOf(levelComments));
            created.forEach(v -> v.spec = built);
            return built;
        }
    }

    public static class ValueSpec {
        private final Supplier<?> defaultSupplier;
        private final Predicate<Object> validator;
        private final @Nullable String comment;

        private ValueSpec(Supplier<?> defaultSupplier, Predicate<Object> validator, @Nullable String comment) {
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.comment = comment;
        }

        public @Nullable String getComment() {
            return comment;
        }

        public Object getDefault() {
            return defaultSupplier.get();
        }

        public boolean test(@Nullable Object value) {
            return value != null && validator.test(value);
        }

        /** The value if it is valid, else the closest valid value (the default for a plain value). */
        public Object correct(@Nullable Object value) {
            return test(value) ? value : getDefault();
        }
    }

    public static class ListValueSpec extends ValueSpec {
        private final Predicate<Object> elementValidator;
        private final boolean allowEmpty;

        private ListValueSpec(Supplier<?> defaultSupplier, Predicate<Object> elementValidator, boolean allowEmpty, @Nullable String comment) {
            super(defaultSupplier, o -> o instanceof List<?>, comment);
            this.elementValidator = elementValidator;
            this.allowEmpty = allowEmpty;
        }

        @Override
        public boolean test(@Nullable Object value) {
            return value instanceof List<?> list && (allowEmpty || !list.isEmpty()) && list.stream().allMatch(elementValidator);
        }

        /** Invalid elements are dropped; a list left empty when that isn't allowed, or a non-list, becomes the default. */
        @Override
        public Object correct(@Nullable Object value) {
            if (!(value instanceof List<?> list))
                return getDefault();
            List<Object> kept = new ArrayList<>(list.stream().filter(elementValidator).toList());
            return kept.isEmpty() && !allowEmpty ? getDefault() : kept;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        ModConfigSpec spec;
        List<String> path;
        ValueSpec valueSpec;

        /** Throws IllegalStateException before the config is loaded. */
        @Override
        public T get() {
            // Reads the loaded config on every call; NeoForge caches the result until the config
            // reloads.
            T value = spec.loadedConfig().config().get(path);
            return value != null ? value : getDefault();
        }

        public void set(T value) {
            spec.loadedConfig().config().set(path, value);
        }

        public void save() {
            spec.save();
        }

        public List<String> getPath() {
            return new ArrayList<>(path);
        }

        @SuppressWarnings("unchecked")
        public T getDefault() {
            return (T) valueSpec.getDefault();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
