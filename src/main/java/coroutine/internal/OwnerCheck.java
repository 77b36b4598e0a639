package coroutine.internal;

import f7.f_2;

public final class OwnerCheck {

    /**
     * Compares by reference: a different owner rethrows the same exception, and the same owner
     * returns normally.
     */
    public static final void throwIfMismatch(final OwnedException exception, f_2<?> owner) {
        if (exception.owner != owner) {
            throw exception;
        }
    }

}
