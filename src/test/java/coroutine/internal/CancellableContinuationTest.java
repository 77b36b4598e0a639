/*
 * Checks that a CancellableContinuation returns true from childCancelled for a failed child and is
 * then cancelled itself.
 */
package coroutine.internal;

import static org.junit.Assert.assertTrue;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class CancellableContinuationTest {

    @Test
    public void failedChildCancelsTheCoroutine() {
        CancellableContinuation<Object> coroutine =
                new CancellableContinuation<>(EmptyCoroutineContext.INSTANCE, EmptyContinuation.INSTANCE);

        assertTrue(coroutine.childCancelled(new IllegalStateException("child failed")));
        assertTrue(coroutine.isCancelled());
    }
}
