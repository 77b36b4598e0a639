/*
 * Injector returned by SplashComponent's builder for SplashActivity.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.splash.SplashActivity;

public interface SplashInjector {

    void inject(SplashActivity splashActivity);

}
