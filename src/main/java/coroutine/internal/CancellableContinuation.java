/*
 * Scope coroutine that reacts to a cancelled child by cancelling itself with the same cause, and
 * returns the boolean reported by that cancellation.
 */
package coroutine.internal;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

final class CancellableContinuation<T> extends ScopeCoroutine<T> {

    public CancellableContinuation(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, continuation);

    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return cancelImpl$kotlinx_coroutines_core(cause);
    }
}
