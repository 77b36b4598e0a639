/*
 * Single-method contract for injecting dependencies into a LoginActivity.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.login.LoginActivity;

public interface LoginInjector {
    void inject(LoginActivity activity);
}
