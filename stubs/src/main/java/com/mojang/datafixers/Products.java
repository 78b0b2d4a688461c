// Stand-in for DataFixerUpper's Products: a plain replacement written from the mod's calls, not the real library.
package com.mojang.datafixers;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder.Instance;

import java.util.function.BiFunction;
import java.util.function.Function;

/** The fields grouped by RecordCodecBuilder.Instance.group; apply names the record's constructor. */
@SuppressWarnings("unchecked")
public final class Products {
    private Products() {
    }

    /**
     * DataFixerUpper declares these function types in com.mojang.datafixers.util rather than
     * nested in Products.
     */
    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface Function5<A, B, C, D, E, R> {
        R apply(A a, B b, C c, D d, E e);
    }

    public interface Function6<A, B, C, D, E, F, R> {
        R apply(A a, B b, C c, D d, E e, F f);
    }

    public interface Function7<A, B, C, D, E, F, G, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g);
    }

    /**
     * Groups stop at seven fields in this stub, while DataFixerUpper's Products go up to sixteen.
     */
    public record P1<M, T1>(RecordCodecBuilder<?, T1> f1) {
        /**
         * The instance argument is ignored and the combined builder is returned directly, where
         * DataFixerUpper's apply goes through the Instance as an applicative and returns an App.
         */
        public <O> RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> fn) {
            return RecordCodecBuilder.combine(v -> fn.apply((T1) v[0]), f1);
        }
    }

    public record P2<M, T1, T2>(RecordCodecBuilder<?, T1> f1, RecordCodecBuilder<?, T2> f2) {
        public <O> RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> fn) {
            return RecordCodecBuilder.combine(v -> fn.apply((T1) v[0], (T2) v[1]), f1, f2);
        }
    }

    public record P3<M, T1, T2, T3>(RecordCodecBuilder<?, T1> f1, RecordCodecBuilder<?, T2> f2, RecordCodecBuilder<?, T3> f3) {
        public <O> RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> fn) {
            return RecordCodecBuilder.combine(v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2]), f1, f2, f3);
        }
    }

    public record P4<M, T1, T2, T3, T4>(RecordCodecBuilder<?, T1> f1, RecordCodecBuilder<?, T2> f2, RecordCodecBuilder<?, T3> f3,
                                        RecordCodecBuilder<?, T4> f4) {
        public <O> RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> fn) {
            return RecordCodecBuilder.combine(v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]), f1, f2, f3, f4);
        }
    }

    public record P5<M, T1, T2, T3, T4, T5>(RecordCodecBuilder<?, T1> f1, RecordCodecBuilder<?, T2> f2, RecordCodecBuilder<?, T3> f3,
                                            RecordCodecBuilder<?, T4> f4, RecordCodecBuilder<?, T5> f5) {
        public <O> RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> fn) {
            return RecordCodecBuilder.combine(v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]),
                    f1, f2, f3, f4, f5);
        }
    }

    public record P6<M, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<?, T1> f1, RecordCodecBuilder<?, T2> f2,
                                                RecordCodecBuilder<?, T3> f3, RecordCodecBuilder<?, T4> f4,
                                                RecordCodecBuilder<?, T5> f5, RecordCodecBuilder<?, T6> f6) {
        public <O> RecordCodecBuilder<O, O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> fn) {
            return RecordCodecBuilder.combine(v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]),
                    f1, f2, f3, f4, f5, f6);
        }
    }

    public record P7<M, T1, T2, T3, T4, T5, T6, T7>(RecordCodecBuilder<?, T1> f1, RecordCodecBuilder<?, T2> f2,
                                                    RecordCodecBuilder<?, T3> f3, RecordCodecBuilder<?, T4> f4,
                                                    RecordCodecBuilder<?, T5> f5, RecordCodecBuilder<?, T6> f6,
                                                    RecordCodecBuilder<?, T7> f7) {
        public <O> RecordCodecBuilder<O, O> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> fn) {
            return RecordCodecBuilder.combine(
                    v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]),
                    f1, f2, f3, f4, f5, f6, f7);
        }
    }
}
