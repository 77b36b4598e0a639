/*
 * Single-method contract for injecting dependencies into a HistoryDetailsActivity.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;

public interface HistoryDetailsInjector {
    void inject(HistoryDetailsActivity activity);
}
