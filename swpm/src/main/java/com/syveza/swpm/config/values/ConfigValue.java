/*
 * Wraps one key of a shared Properties object as a typed setting. The constructor reads the key
 * once through fetch, get returns that cached result, and save writes it back as text. Subclasses
 * provide parsing and formatting, and a missing or unparseable entry falls back to the default.
 */
package com.syveza.swpm.config.values;

import com.syveza.swpm.ModRef;

import java.util.Properties;

import org.jetbrains.annotations.Nullable;

public abstract class ConfigValue<T> {

    private final Properties config;
    private final String key;
    private final T defaultValue;
    private T value;

    public ConfigValue(Properties config, String key, T defaultValue) {
        this.config = config;
        this.key = key;
        this.defaultValue = defaultValue;
        fetch();
    }

    public T get() {
        return value;
    }

    /**
     * Formats the parsed value rather than the raw text, so an entry that fell back to its default
     * is written out as the default.
     */
    public String line() {
        return key + "=" + toString(value);
    }

    protected void fetch() {
        String raw = config.getProperty(key);
        // The text is trimmed before parsing, and a null result from fromString marks it as
        // invalid.
        T parsed = raw == null ? null : fromString(raw.trim());
        if (raw != null && parsed == null) {
            ModRef.LOGGER.warn("Ignoring {}={} in swpm-limits.properties, it isn't a valid value. Using {} instead",
                key, raw, toString(defaultValue));
        }
        // An absent key and invalid text both end with the default, but only the invalid case was
        // logged.
        value = parsed == null ? defaultValue : parsed;
    }

    public void save() {
        config.setProperty(key, toString(value));
    }

    @Nullable
    public abstract T fromString(String raw);
    public abstract String toString(T value);
}
