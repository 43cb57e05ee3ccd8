// Stand-in for Forge 47: ForgeConfigSpec, reading its file with night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** The values of a config file, each with its default and its check. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file, if there is one; a value missing or refused there keeps its default. */
    public void load(Path file) {
        // The file is only read: a missing file or a refused value is never written back, unlike
        // Forge, which corrects the file and saves it with the defaults.
        Config config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        values.forEach(value -> value.load(config));
    }

    /** Declares the values. */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment is dropped, unlike Forge, which keeps it and writes it above the value in
         * the file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                            Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator), List.class::cast));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    /** One value of the file. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final Function<Object, T> converter;
        private T value;

        @SuppressWarnings("unchecked")
        ConfigValue(String path, T defaultValue, Predicate<Object> validator, Function<Object, ?> converter) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.converter = (Function<Object, T>) converter;
        }

        @Override
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return value;
        }

        void load(Config config) {
            Object raw = config.get(path);
            value = raw != null && validator.test(raw) ? converter.apply(raw) : defaultValue;
        }
    }

    /** A true or false value. */
    public static class BooleanValue extends ConfigValue<Boolean> {

        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, Boolean.class::isInstance, Boolean.class::cast);
        }
    }

    /** A whole number within a range. */
    public static class IntValue extends ConfigValue<Integer> {

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max,
                    raw -> ((Number) raw).intValue());
        }
    }

    /** A number within a range. */
    public static class DoubleValue extends ConfigValue<Double> {

        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max,
                    raw -> ((Number) raw).doubleValue());
        }
    }
}
