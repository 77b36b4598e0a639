/*
 * Adapts a kotlin.Lazy to this package's Lazy interface. create is the only way in, since the
 * constructor is private, and both methods forward to the wrapped instance.
 */
package core.util;

import kotlin.jvm.functions.Function0;

/**
 * A Lazy whose value the initializer computes once, on the first getValue, under a lock. Hands on
 * to kotlin's own lazy.
 */
final class LazyImpl<T> implements Lazy<T> {

    private final kotlin.Lazy<T> delegate;

    private LazyImpl(kotlin.Lazy<T> delegate) {
        this.delegate = delegate;
    }

    static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return new LazyImpl<>(kotlin.LazyKt.lazy(initializer));
    }

    @Override
    public boolean isInitialized() {
        return delegate.isInitialized();
    }

    @Override
    public T getValue() {
        return delegate.getValue();
    }
}
