/*
 * Single-method contract for injecting dependencies into a ChatActivity.
 */
package app.di;

import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;

public interface ChatInjector {
    void inject(ChatActivity activity);
}
