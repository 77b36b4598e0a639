/*
 * Rethrows the exception unless its owner is, by reference, the given flow collector.
 */
package coroutine.internal;

import kotlinx.coroutines.flow.FlowCollector;

public final class OwnerCheck {

    public static final void throwIfMismatch(final OwnedException exception, FlowCollector<?> owner) {
        if (exception.owner != owner) {
            throw exception;
        }
    }

}
