/*
 * Singleton continuation that reports the empty coroutine context and discards every resumption.
 */
package coroutine.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

final class EmptyContinuation implements Continuation<Object> {

    public final static EmptyContinuation INSTANCE = new EmptyContinuation();

    private final static CoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    private EmptyContinuation() {
    }

    @Override
    public CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    /**
     * Results and failures alike are dropped, so resuming this continuation never has any effect.
     */
    @Override
    public void resumeWith(Object o) {
        //empty
    }
}
