/*
 * Both dialogs share one submit method, so an implementer tells the cases apart only by the flag
 * values and by which strings are null.
 */
package listeners;

/**
 * Listener of the insurance login and verification dialogs (InsuranceLoginDialog,
 * InsuranceVerificationDialog). onSubmit gets the two entered values and two flags: for the login
 * dialog (user, pass, remember 1/0, 0), for the verification dialog (otp, null, 0, 0), or
 * (null, null, 1, 1) when a new code is asked for. onCancel runs when the dialog is closed.
 */
public interface InsuranceCallback {

    void onSubmit(String value1, String value2, int checkBoxValue, int simpleCheckBoxValue);

    void onCancel();
}
