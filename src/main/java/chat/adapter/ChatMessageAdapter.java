/*
 * Feeds an AdapterView such as a ListView with chat message rows from an in-memory list. getView
 * picks one of two bubble layouts from the message type's ordinal. It builds the view through the
 * supplied ChatBubbleCreator only when no recycled view is offered. It caches a
 * ChatMessageViewHolder in the view's tag so recycled rows reuse it. It then fills the text, a
 * time line, the text size and type, and, when present, the sender name and avatar.
 */
package chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.chatView.models.ChatMessage;

import chat.view.ChatBubbleCreator;
import chat.view.ChatBubbleFactory;
import holder.ChatMessageViewHolder;

import java.util.ArrayList;

public class ChatMessageAdapter extends BaseAdapter {
    //for view type
    public final int TYPE_INCOMING = 0;
    public final int TYPE_OUTGOING = 1;
    /**
     * Backing list: getCount, getItem, getItemViewType and getView all index into it, so a
     * position must be below its size.
     */
    ArrayList<ChatMessage> messages = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    private int sentTextColor, receivedTextColor, avatarSize, maxWidth;
    private float textSize;

    private ChatBubbleCreator itemFactory = new ChatBubbleFactory();

    public ChatMessageAdapter(Context context, ChatBubbleCreator bubbleCreator, int sentTextColor, int receivedTextColor,
                              int avatarSize, int maxWidth, float textSize) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.sentTextColor = sentTextColor;
        this.receivedTextColor = receivedTextColor;
        this.avatarSize = avatarSize;
        this.maxWidth = maxWidth;
        this.textSize = textSize;
        this.itemFactory = bubbleCreator;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter requires every getItemViewType result to lie from 0 up to this count minus
        // one, so message type ordinals must be 0 or 1 here.
        return 2;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so a row's id changes when messages are inserted before
        // it.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getType().ordinal();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        int type = getItemViewType(i);
        ChatMessageViewHolder chatMsgViewHolder;
        // Only a null view is built fresh. A recycled view already carries its holder in the tag,
        // and the list recycles views per view type, so it matches this row's layout.
        if (view == null) {
            switch (type) {
                case TYPE_INCOMING:
                    view = itemFactory.createSentBubble(context);
                    break;
                case TYPE_OUTGOING:
                    view = itemFactory.createReceivedBubble(context);
                    break;
            }

            chatMsgViewHolder = new ChatMessageViewHolder(view, sentTextColor, receivedTextColor, avatarSize, maxWidth);
            view.setTag(chatMsgViewHolder);
        } else {
            chatMsgViewHolder = (ChatMessageViewHolder) view.getTag();
        }
        chatMsgViewHolder.setMessage(messages.get(i).getMessage());
        // Support messages show only the time. Others fill the status string resource with the
        // status name, then append one space and the formatted time.
        String date = "";
        if (messages.get(i).isFromSupport()) {
            date = messages.get(i).getFormattedTime();
        } else {
            date = context.getString(R.string.title_status_ticket, messages.get(i).getStatusName());
            date = date + " " + messages.get(i).getFormattedTime();
        }
        chatMsgViewHolder.setTime(date);
        chatMsgViewHolder.setTextSize(textSize);
        chatMsgViewHolder.setType(type);
        //for avatar
        String name = messages.get(i).getSender();
        String image = messages.get(i).getSenderImage();
        // Setters run only for non-null values; with a null name or image the holder is not called
        // for that field.
        if (name != null) {
            chatMsgViewHolder.setSenderName(name);
        }
        if (image != null) {
            chatMsgViewHolder.setSenderImage(image);
        }
        return view;
    }
}
