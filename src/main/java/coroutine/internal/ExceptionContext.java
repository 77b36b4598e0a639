/*
 * Coroutine context that pairs a throwable with an existing context. Its plus, get, minusKey and
 * fold methods all delegate to the wrapped context, so the exception is reachable only through the
 * public field.
 */
package coroutine.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext {

    public final Throwable exception;

    private final CoroutineContext context;

    public ExceptionContext(Throwable exception, CoroutineContext context) {
        this.exception = exception;
        this.context = context;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // The result comes purely from the wrapped context, so the exception is not carried into
        // the combined context.
        return this.context.plus(context);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return this.context.get(key);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return this.context.minusKey(key);
    }

    @Override
    public <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> operation) {
        return this.context.fold(r, operation);
    }
}
