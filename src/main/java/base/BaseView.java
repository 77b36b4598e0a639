/*
 * Callback contract for login screens; onEvent and onEventDone carry the request kind as an
 * ActionType so one view can route the answers of several requests, while the progress and message
 * methods take no request kind.
 */
package base;

import android.net.Uri;

import api.ActionType;

/**
 * What the login TabHelper asks of the login tabs: progress, a message, and the answer of each
 * request (onEvent with the error text, onEventDone with the result).
 */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    /** The request {@code type} failed; {@code data} is the error text. */
    void onEvent(ActionType type, Object data);

    /** The request {@code type} succeeded; {@code result} is its result. */
    void onEventDone(ActionType type, Object result);

    void onUriReceived(Uri uriData);
}
