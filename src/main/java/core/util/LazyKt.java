/*
 * Static lazy factory that passes the initializer to LazyImpl.create and returns the result.
 */
package core.util;

import kotlin.jvm.functions.Function0;

public final class LazyKt extends LazyBase {
    public static Lazy lazy(Function0 initializer) {
        return LazyImpl.create(initializer);
    }
}
