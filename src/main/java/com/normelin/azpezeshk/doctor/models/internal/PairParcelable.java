package com.normelin.azpezeshk.doctor.models.internal;

import android.util.Pair;

import java.io.Serializable;

/**
 * Platform Pair with Serializable added; first and second are fixed at construction, since Pair
 * has no setters. Serializing it needs first and second to be Serializable.
 */
public class PairParcelable<F, S> extends Pair<F, S> implements Serializable {
    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public PairParcelable(F first, S second) {
        super(first, second);
    }

    /**
     * Pair is not Serializable and has no no-arg constructor, so first and second are written in
     * a Serializable form that is read back as a new pair.
     */
    private Object writeReplace() {
        return new SerializedPair(first, second);
    }

    private static class SerializedPair implements Serializable {
        private final Object first;
        private final Object second;

        SerializedPair(Object first, Object second) {
            this.first = first;
            this.second = second;
        }

        private Object readResolve() {
            return new PairParcelable<>(first, second);
        }
    }
}
