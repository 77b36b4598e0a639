/*
 * Single-method contract for injecting dependencies into a CallActivity.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.call.CallActivity;

public interface CallActivityInjector {
    void inject(CallActivity activity);
}
