// Stand-in for Minecraft's Property: a plain replacement written from the mod's calls, not the real library.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

/** A named block state property with its allowed values; the first value is the default. */
public final class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    private Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public static Property<Integer> integer(String name, int min, int max) {
        return new Property<>(name, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public static Property<Boolean> bool(String name) {
        return new Property<>(name, List.of(false, true));
    }

    @SafeVarargs
    public static <E extends Enum<E>> Property<E> of(String name, E... values) {
        return new Property<>(name, Arrays.asList(values));
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
