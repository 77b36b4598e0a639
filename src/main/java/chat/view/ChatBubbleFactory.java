/*
 * Default creator that builds a brand-new ReceivedChatBubble or SentChatBubble on every call,
 * never reusing views.
 */
package chat.view;

import android.content.Context;

public class ChatBubbleFactory implements ChatBubbleCreator {

    @Override
    public ChatBubble createReceivedBubble(Context ctx) {
        return new ReceivedChatBubble(ctx);
    }

    @Override
    public ChatBubble createSentBubble(Context ctx) {
        return new SentChatBubble(ctx);
    }

}
