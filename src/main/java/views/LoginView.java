package views;

/**
 * What LoginFlowController asks of LoginActivity.
 */
public interface LoginView {

    /** The default back handling (pop the step or leave). */
    void navigateBack();
}
