/*
 * Callbacks the settings presenter uses to end the loading state, show messages and report each
 * request's outcome, keyed by ActionType.
 */
package settingview;

import api.ActionType;

/**
 * What SettingPresenter asks of SettingActivity.
 */
public interface SettingView {

    void hideLoading();

    void showMessage(String message);

    /** The request {@code action} failed; {@code data} is the message to show. */
    void onError(ActionType action, Object data);

    /** The request {@code action} succeeded with {@code data}. */
    void onSuccess(ActionType action, Object data);
}
