/*
 * Chat bubble for outgoing messages, built by inflating the chat_item_sent layout into itself
 * during construction. The card, message text and timestamp views are looked up once after
 * inflation and kept in fields. Every setter falls back to a fresh lookup when its field is null
 * before updating the view.
 */
package chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.normelin.azpezeshk.doctor.R;

public class SentChatBubble extends ChatBubble {

    private CardView bubble;
    private TextView messageText;
    private TextView timestamp;

    public SentChatBubble(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the inflated views become children of the bubble, so the lookups
        // below search them.
        inflater.inflate(R.layout.chat_item_sent, this);

        bubble = findViewById(R.id.bubble);
        messageText = findViewById(R.id.message_text_view);
        timestamp = findViewById(R.id.timestamp_text_view);
    }

    @Override
    public void setElevation(float elevation) {
        if (bubble == null)
            bubble = findViewById(R.id.bubble);

        bubble.setCardElevation(elevation);
    }

    @Override
    public void setBackground(int color) {
        if (bubble == null)
            bubble = findViewById(R.id.bubble);

        // The color goes to the card background, leaving the outer layout unchanged.
        bubble.setCardBackgroundColor(color);
    }

    @Override
    public void setMessage(String message) {
        if (messageText == null)
            messageText = findViewById(R.id.message_text_view);

        messageText.setText(message);
    }

    @Override
    public void setTimestamp(String timestamp) {
        if (this.timestamp == null)
            this.timestamp = findViewById(R.id.timestamp_text_view);

        this.timestamp.setText(timestamp);
    }

}
