/*
 * Checks that an ExceptionContext answers get and minusKey from the context it wraps. It also
 * checks that plus with an empty context returns the wrapped context itself, not another
 * ExceptionContext, so the held exception is left out of the combined context.
 */
package coroutine.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineName;

import org.junit.Test;

public class ExceptionContextTest {

    @Test
    public void lookupsGoToTheWrappedContextAndCombiningDropsTheException() {
        CoroutineName name = new CoroutineName("collector");
        ExceptionContext context = new ExceptionContext(new IllegalStateException("upstream failed"), name);

        assertSame(name, context.get(CoroutineName.Key));
        assertSame(EmptyCoroutineContext.INSTANCE, context.minusKey(CoroutineName.Key));
        CoroutineContext combined = context.plus(EmptyCoroutineContext.INSTANCE);
        assertSame(name, combined);
        assertFalse(combined instanceof ExceptionContext);
    }
}
