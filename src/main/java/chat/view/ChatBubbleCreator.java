/*
 * Abstracts building received and sent chat bubbles for a given context.
 */
package chat.view;

import android.content.Context;

public interface ChatBubbleCreator {

    ChatBubble createReceivedBubble(Context ctx);

    ChatBubble createSentBubble(Context ctx);

}
