/*
 * Wraps one inflated chat row: the constructor fixes the text width and avatar size once, and the
 * setters then push each message's text, time, sender and colour into the ChatBubble or its text
 * view.
 */
package holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.chatView.models.ChatMessage;

import chat.view.ChatBubble;

/**
 * Fills one chat row (a ChatBubble) for ChatMessageAdapter. The row type is the ordinal of
 * ChatMessage.Type and picks the message text colour.
 */
public class ChatMessageViewHolder {

    private final ChatBubble bubble;
    private final TextView messageText;
    private final int sentTextColor;
    private final int receivedTextColor;

    public ChatMessageViewHolder(View view, int sentTextColor, int receivedTextColor, int avatarSize, int maxWidth) {
        // The row view must itself be a ChatBubble; otherwise this cast throws ClassCastException.
        this.bubble = (ChatBubble) view;
        this.sentTextColor = sentTextColor;
        this.receivedTextColor = receivedTextColor;
        messageText = view.findViewById(R.id.message_text_view);
        messageText.setMaxWidth(maxWidth);
        // The avatar's existing layout params are changed in place to a square of avatarSize.
        ViewGroup.LayoutParams avatar = view.findViewById(R.id.imageView).getLayoutParams();
        avatar.width = avatarSize;
        avatar.height = avatarSize;
    }

    public void setMessage(String message) {
        bubble.setMessage(message);
    }

    public void setTime(String time) {
        bubble.setTimestamp(time);
    }

    /**
     * TextView.setTextSize takes the value in scaled pixels.
     */
    public void setTextSize(float textSize) {
        messageText.setTextSize(textSize);
    }

    public void setType(int type) {
        // Any type other than SENT's ordinal, including unknown values, gets the received colour.
        messageText.setTextColor(type == ChatMessage.Type.SENT.ordinal() ? sentTextColor : receivedTextColor);
    }

    public void setSenderName(String name) {
        bubble.setSender(name);
    }

    public void setSenderImage(String imageUrl) {
        bubble.setSenderImage(imageUrl);
    }
}
