/*
 * A single-method callback that carries a ChatEndFragment.ChatEndAction value from the fragment to
 * whatever hosts it.
 */
package listener;

import com.normelin.azpezeshk.doctor.ui.chat.ChatEndFragment;

/**
 * Host of ChatEndFragment: receives the action chosen when leaving the chat.
 */
public interface ChatEndListener {

    void onChatEndAction(ChatEndFragment.ChatEndAction action);
}
