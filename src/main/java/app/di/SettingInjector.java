/*
 * Single-method contract for injecting dependencies into a SettingActivity.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.setting.SettingActivity;

public interface SettingInjector {
    void inject(SettingActivity settingActivity);
}
