package coroutine.internal;

import h7.d0_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

final class CancellableContinuation<T> extends d0_2<T> {

    /**
     * All construction is left to the superclass.
     */
    public CancellableContinuation(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, continuation);

    }

    @Override
    public boolean O(Throwable cause) {
        return I(cause);
    }
}
