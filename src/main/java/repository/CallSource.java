/*
 * Callbacks a call-screen presenter drives: loading on and off, plain messages, and the failure or
 * success of each request, tagged by ActionType.
 */
package repository;

import api.ActionType;

/**
 * The call screen as its presenter sees it (CallPresenter's view, implemented by CallActivity).
 */
public interface CallSource {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    /**
     * message is null, a server message, or an exception's text.
     */
    void onFailure(ActionType actionType, Object message);

    void onSuccess(ActionType actionType, Object data);
}
