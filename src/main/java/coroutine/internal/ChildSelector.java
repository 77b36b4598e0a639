/*
 * Abstract pair of operations: one tests an element, the other returns that element's
 * continuations.
 */
package coroutine.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class ChildSelector<F> {

    public abstract boolean matches(F element);

    public abstract Continuation<Unit>[] getChildren(final F element);

}
