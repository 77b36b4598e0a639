package image.cache;

/**
 * Callback notified on success.
 */
public interface SuccessCallback {

    /**
     * Takes no arguments, so any result has to be carried some other way.
     */
    void onSuccess();

}
