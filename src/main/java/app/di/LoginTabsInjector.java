/*
 * Injector returned by LoginTabsComponent's builder for login-tab fragments.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.login.tabs.BaseTabFragment;

public interface LoginTabsInjector {
    void inject(BaseTabFragment fragment);
}
