// Stand-in for NeoForge's ModConfigSpec: a plain replacement written from the mod's calls, not the real library.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A declared set of config values kept in a TOML file. The host loads it (load), which fills in defaults and
 * corrects invalid entries; values read and write the loaded data; save() writes it back.
 */
public class ModConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModConfigSpec");

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, Section> sections;
    private CommentedConfig data;
    private Path file;
    private String fileText;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, Section> sections) {
        this.values = List.copyOf(values);
        this.sections = Collections.unmodifiableMap(sections);
    }

    /** The comment and translation key given to a pushed section. */
    public record Section(List<String> comment, String translationKey) {
    }

    public boolean isLoaded() {
        return data != null;
    }

    /** Every value in declaration order (for the config screen). */
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Host: reads the file (a missing or unparsable one counts as empty), corrects it, re-saves when needed. */
    public synchronized void load(Path file) {
        this.file = file;
        String text = read(file);
        CommentedConfig parsed = parse(text);
        if (parsed == null && text != null) {
            LOGGER.warn("Config file {} is not valid TOML; its values are reset to the defaults", file);
        }
        if (apply(parsed) || text == null) {
            save();
        } else {
            fileText = text;
        }
    }

    /** Host: re-reads the file when its text changed since it was last read or written; true when it did. */
    public synchronized boolean reloadIfChanged() {
        String text = read(file);
        if (text == null || text.equals(fileText)) {
            return false;
        }
        CommentedConfig parsed = parse(text);
        if (parsed == null) {
            LOGGER.warn("Config file {} is not valid TOML; the previous values stay", file);
            fileText = text;
            return false;
        }
        if (apply(parsed)) {
            save();
        } else {
            fileText = text;
        }
        return true;
    }

    /** Writes the current values, with their comments, to the file. */
    public synchronized void save() {
        if (data == null) {
            throw new IllegalStateException("Cannot save a config that is not loaded");
        }
        String text = TomlFormat.instance().createWriter().writeToString(data);
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fileText = text;
    }

    /** Builds fresh data from the parsed file (or none), returning whether any entry was missing or invalid. */
    private boolean apply(CommentedConfig parsed) {
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        boolean corrected = false;
        sections.forEach((path, section) -> {
            out.set(path, out.createSubConfig());
            if (!section.comment.isEmpty()) {
                out.setComment(path, String.join("\n", section.comment));
            }
        });
        for (ConfigValue<?> value : values) {
            Object raw = parsed == null ? null : parsed.get(value.path);
            Object fixed = raw == null ? null : value.correct(raw);
            if (fixed == null) {
                fixed = value.defaultRaw();
                if (raw != null) {
                    LOGGER.warn("Config entry {} = {} in {} is invalid; corrected to {}",
                            String.join(".", value.path), raw, file, fixed);
                }
            }
            corrected |= fixed != raw;
            out.set(value.path, fixed);
            String comment = value.fileComment();
            if (!comment.isEmpty()) {
                out.setComment(value.path, comment);
            }
        }
        data = out;
        return corrected;
    }

    private static String read(Path file) {
        try {
            return Files.exists(file) ? Files.readString(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static CommentedConfig parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return TomlFormat.instance().createParser().parse(text);
        } catch (ParsingException e) {
            return null;
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, Section> sections = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private List<String> comment = List.of();
        private String translation;

        public Builder comment(String... lines) {
            comment = List.of(lines);
            return this;
        }

        public Builder translation(String key) {
            translation = key;
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            // A section pushed again keeps its first comment unless the new push brings one.
            if (!comment.isEmpty() || translation != null || !sections.containsKey(currentPath)) {
                sections.put(List.copyOf(currentPath), new Section(comment, translation));
            }
            clearPending();
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.removeLast();
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(this, name, defaultValue));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(this, name, defaultValue, type::isInstance));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(this, name, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, name, defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(this, name, defaultValue));
        }

        /**
         * A list whose elements must pass the validator; invalid elements are dropped when the file is read. The
         * new-element supplier serves a config screen's add button; this host has no such screen.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                                                             Supplier<T> newElementSupplier,
                                                             Predicate<Object> elementValidator) {
            return add(new ListValue<>(this, name, defaultValue, elementValidator));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Unclosed push(): " + currentPath);
            }
            ModConfigSpec spec = new ModConfigSpec(values, sections);
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        /**
         * Any pending translation key is dropped here, so values never keep one. NeoForge keeps
         * the key on the value and uses it to label the entry on its config screen.
         */
        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            clearPending();
            return value;
        }

        private void clearPending() {
            comment = List.of();
            translation = null;
        }
    }

    /** One entry of a spec; get() and set() work on the loaded data. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final List<String> comment;
        private final Predicate<Object> validator;
        private ModConfigSpec spec;

        ConfigValue(Builder builder, String name, T defaultValue, Predicate<Object> validator) {
            List<String> path = new ArrayList<>(builder.currentPath);
            path.addAll(Arrays.asList(name.split("\\.")));
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = builder.comment;
            this.validator = validator;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getComment() {
            return comment;
        }

        public ModConfigSpec getSpec() {
            return spec;
        }

        @Override
        public T get() {
            if (spec == null || spec.data == null) {
                throw new IllegalStateException("Cannot get config value " + String.join(".", path) + " before the config is loaded");
            }
            return fromRaw(spec.data.get(path));
        }

        /** Changes the value in memory; spec.save() writes it. */
        public void set(T value) {
            if (spec == null || spec.data == null) {
                throw new IllegalStateException("Cannot set config value " + String.join(".", path) + " before the config is loaded");
            }
            spec.data.set(path, toRaw(value));
        }

        /** The raw value itself when valid, a repaired raw value, or null to fall back to the default. */
        Object correct(Object raw) {
            return validator.test(raw) ? raw : null;
        }

        Object defaultRaw() {
            return toRaw(defaultValue);
        }

        @SuppressWarnings("unchecked")
        T fromRaw(Object raw) {
            return (T) raw;
        }

        Object toRaw(T value) {
            return value;
        }

        /** The comment as written above the entry in the file. */
        String fileComment() {
            return String.join("\n", comment);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue, Boolean.class::isInstance);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(Builder builder, String name, int defaultValue, int min, int max) {
            // In this stub, an integer outside min..max falls back to the default. NeoForge's
            // range correction instead clamps it to the nearer bound, so 150 with a range of 0 ~
            // 100 becomes 100 there.
            super(builder, name, defaultValue,
                    raw -> (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min
                            && ((Number) raw).longValue() <= max);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer fromRaw(Object raw) {
            return ((Number) raw).intValue();
        }

        @Override
        String fileComment() {
            return join(super.fileComment(), "Range: " + min + " ~ " + max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(Builder builder, String name, double defaultValue, double min, double max) {
            // As with IntValue, an out-of-range number resets to the default here, whereas
            // NeoForge clamps it to min or max.
            super(builder, name, defaultValue, raw -> raw instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max);
            this.min = min;
            this.max = max;
        }

        @Override
        Double fromRaw(Object raw) {
            return ((Number) raw).doubleValue();
        }

        @Override
        String fileComment() {
            return join(super.fileComment(), "Range: " + min + " ~ " + max);
        }
    }

    /** Kept in the file as the constant's name. */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(Builder builder, String name, E defaultValue) {
            // A name must match a constant exactly here, so "red" is invalid for RED. NeoForge's
            // defineEnum accepts names in any case by default.
            super(builder, name, defaultValue, raw -> raw instanceof String text
                    && Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants()).anyMatch(e -> e.name().equals(text)));
            this.type = defaultValue.getDeclaringClass();
        }

        @Override
        E fromRaw(Object raw) {
            return Enum.valueOf(type, (String) raw);
        }

        @Override
        Object toRaw(E value) {
            return value.name();
        }

        @Override
        String fileComment() {
            return join(super.fileComment(), "Allowed Values: "
                    + String.join(", ", Arrays.stream(type.getEnumConstants()).map(Enum::name).toList()));
        }
    }

    public static class ListValue<T> extends ConfigValue<List<? extends T>> {
        private final Predicate<Object> elementValidator;

        ListValue(Builder builder, String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            super(builder, name, defaultValue, raw -> raw instanceof List<?>);
            this.elementValidator = elementValidator;
        }

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof List<?> list)) {
                return null;
            }
            List<?> kept = list.stream().filter(elementValidator).toList();
            if (kept.size() == list.size()) {
                return raw;
            }
            LOGGER.warn("Config list {} dropped invalid elements: {}", String.join(".", getPath()),
                    list.stream().filter(elementValidator.negate()).toList());
            return new ArrayList<>(kept);
        }

        @Override
        Object toRaw(List<? extends T> value) {
            return new ArrayList<>(value);
        }
    }

    private static String join(String comment, String line) {
        return comment.isEmpty() ? line : comment + "\n" + line;
    }
}
