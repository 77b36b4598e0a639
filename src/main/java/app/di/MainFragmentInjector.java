/*
 * Injector returned by MainAdaptersComponent's builder for app.presenter.BaseFragment.
 */
package app.di;

import app.presenter.BaseFragment;

public interface MainFragmentInjector {

    void inject(BaseFragment fragment);
}
