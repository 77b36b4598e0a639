/*
 * Exposes a value plus a flag telling whether it is initialized.
 */
package core.util;

public interface Lazy<T> {
    boolean isInitialized();

    T getValue();
}
