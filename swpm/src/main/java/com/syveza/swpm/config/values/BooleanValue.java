package com.syveza.swpm.config.values;

import java.util.Locale;
import java.util.Properties;

import org.jetbrains.annotations.Nullable;

/**
 * A true/false switch; any other text is rejected, so the default is used instead.
 */
public class BooleanValue extends ConfigValue<Boolean> {

    public BooleanValue(Properties config, String key, boolean defaultValue) {
        super(config, key, defaultValue);
    }

    /**
     * Case is ignored, so "TRUE" is accepted, but spaces are not trimmed, so " true" gives null.
     */
    @Nullable
    @Override
    public Boolean fromString(String raw) {
        // Boolean.parseBoolean would read any junk as false, so only the two words are accepted.
        return switch (raw.toLowerCase(Locale.ROOT)) {
            case "true" -> true;
            case "false" -> false;
            default -> null;
        };
    }

    @Override
    public String toString(Boolean value) {
        // This writes "true" or "false", which fromString reads back unchanged.
        return value.toString();
    }
}
