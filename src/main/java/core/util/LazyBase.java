package core.util;

/**
 * Base of LazyKt. It holds nothing of its own; the factory is LazyKt.lazy.
 */
public class LazyBase {
}
