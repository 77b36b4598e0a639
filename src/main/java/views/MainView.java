/*
 * Callbacks from the main presenter to the main screen. They cover the profile, progress,
 * messages, dialogs, action results, the doctor image, exiting and permission requests. The socket
 * callbacks are inherited from SocketCheckerListener.
 */
package views;

import android.net.Uri;

import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;

import api.ActionType;

/**
 * The main screen as MainPresenter sees it. Socket status and payloads arrive through the
 * SocketCheckerListener methods (onSocketStatus, onSocketPayLoad).
 */
public interface MainView extends ServiceBroadCastReceiver.SocketCheckerListener {

    void showProfile(ProfileModel.ResultModel model);

    void showProgressDialog();

    void hideProgressDialog();

    void showSnackbarOnUiThread(String message);

    void showToastOnUiThread(String message);

    /**
     * data is a message string, or null for ActionType.PERMISSION.
     */
    void showDialog(ActionType action, Object data);

    /**
     * INSURANCE_CHECKER and INSURANCE_LOGIN carry a Boolean, INSURANCE_VERIFICATION nothing.
     */
    void onActionResult(ActionType action, Object data);

    void setDocImage(Uri uri);

    void exitScreen();

    void requestPermission();
}
