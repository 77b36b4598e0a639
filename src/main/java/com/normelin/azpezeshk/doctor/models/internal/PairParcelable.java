package com.normelin.azpezeshk.doctor.models.internal;

import android.util.Pair;

import java.io.Serializable;

/**
 * Platform Pair with Serializable added; first and second are fixed at construction, since Pair
 * has no setters.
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
}
