/*
 * Single-method contract for injecting dependencies into a ClubActivity.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.club.ClubActivity;

public interface ClubInjector {
    void inject(ClubActivity activity);
}
