/*
 * Single-method contract for injecting dependencies into a BaseRewardFragment.
 */
package app.di;

import ui.reward.BaseRewardFragment;

public interface FragmentInjector {
    void inject(BaseRewardFragment baseRewardFragment);
}
