/*
 * Carries the collector that aborts a flow. Because it extends CancellationException, coroutine
 * code treats the abort as cancellation rather than as a failure.
 */
package coroutine.internal;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Thrown to stop collecting a flow early. owner is the collector that threw it, so OwnerCheck can
 * tell its own abort from one thrown further down.
 */
public final class OwnedException extends CancellationException {

    public final FlowCollector<?> owner;

    public OwnedException(FlowCollector<?> owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
