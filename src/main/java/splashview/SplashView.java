/*
 * Callbacks the splash presenter drives: an update offer, a no-connection dialog, the end of the
 * version check, and navigation to the next screen.
 */
package splashview;

/**
 * What SplashPresenter asks of the splash screen.
 */
public interface SplashView {

    /** Offers the update at {@code url}; a forced update cannot be declined. */
    void showUpdateDialog(String url, boolean force);

    void showNoInternetDialog();

    /** The version request has finished. */
    void onFlowComplete();

    /** Opens {@code screen} in place of the splash screen. */
    void navigateTo(Class<?> screen);
}
