/*
 * Single-method contract for injecting dependencies into a MainActivity.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.main.MainActivity;

public interface MainInjector {
    void inject(MainActivity mainActivity);
}
