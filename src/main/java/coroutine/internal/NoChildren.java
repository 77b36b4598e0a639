/*
 * Shared zero-length continuation array for callers needing an empty set.
 */
package coroutine.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoChildren {
    public static final Continuation<Unit>[] EMPTY = new Continuation[0];
}
