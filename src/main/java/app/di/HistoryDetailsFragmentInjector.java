/*
 * Single-method contract for injecting dependencies into a BaseVisitDetailsFragment.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.BaseVisitDetailsFragment;

public interface HistoryDetailsFragmentInjector {
    void inject(BaseVisitDetailsFragment baseVisitDetailsFragment);
}
