/*
 * Neither method carries data; the implementer learns the outcome only from which one runs.
 */
package listeners;

/**
 * Answer of a confirmation dialog: the confirm button runs onConfirm, the cancel button onCancel.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
