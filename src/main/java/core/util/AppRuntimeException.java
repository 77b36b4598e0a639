/*
 * Unchecked exception that callers can throw with or without a message.
 */
package core.util;

/** @noinspection WeakerAccess*/
public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {
    }

    public AppRuntimeException(String message) {
        super(message);
    }
}
