/*
 * Base layout for chat message bubbles. Subclasses inflate their own layout and implement
 * elevation, background, message and timestamp setters. The sender name and image are handled
 * here, by looking up views by id on first use.
 */
package chat.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.normelin.azpezeshk.doctor.R;

import app.util.AppUtils;

public abstract class ChatBubble extends LinearLayout {

    private TextView senderText;
    private AppCompatImageView senderImage;

    public ChatBubble(Context context) {
        super(context);
    }

    @Override
    public abstract void setElevation(float elevation);

    public abstract void setBackground(int color);

    public abstract void setMessage(String message);

    public abstract void setTimestamp(String timestamp);

    /**
     * The view lookup is deferred until the first call, so the subclass layout must already be
     * inflated or findViewById returns null. The sender line is made visible only when a name is
     * set.
     */
    public void setSender(String senderName) {
        if (senderText == null)
            senderText = findViewById(R.id.sender_text_view);

        senderText.setVisibility(VISIBLE);
        senderText.setText(senderName);
    }

    /**
     * The same user2 drawable is passed for both drawable arguments of the image loader.
     */
    public void setSenderImage(String imageUrl) {
        if (senderImage == null)
            senderImage = findViewById(R.id.imageView);

        AppUtils.loadImage(senderImage, imageUrl, R.drawable.user2, R.drawable.user2, true);
    }

}
