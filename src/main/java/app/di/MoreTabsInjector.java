/*
 * Injector returned by MoreTabsComponent's builder for more-tab fragments.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.BaseTabFragment;

public interface MoreTabsInjector {
    void inject(BaseTabFragment fragment);
}
