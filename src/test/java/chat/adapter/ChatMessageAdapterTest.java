/*
 * Checks under Robolectric that ChatMessageAdapter picks a bubble class for each message and fills
 * it in, and that a recycled row is refilled rather than rebuilt. Each test adds to the adapter's
 * public messages list directly and then calls getView as a list would, with a bare FrameLayout as
 * the parent. The adapter gets black for sent text and blue for received text, and the first test
 * checks each bubble's message view against those colours.
 */
package chat.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.chatView.models.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import chat.view.ChatBubbleFactory;
import chat.view.ReceivedChatBubble;
import chat.view.SentChatBubble;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageAdapterTest {

    /**
     * Whole seconds since the epoch, shared by every message built here. No test checks a shown
     * time, so the exact value does not matter.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);
    /**
     * The arguments after the factory go in by position: Color.BLACK comes out as the sent
     * bubble's text colour and Color.BLUE as the received one's, as the first test asserts. The
     * values 48, 600 and 14f are not checked here.
     */
    private final ChatMessageAdapter adapter =
            new ChatMessageAdapter(context, new ChatBubbleFactory(), Color.BLACK, Color.BLUE, 48, 600, 14f);

    @Test
    public void ownMessageGetsSentBubbleAndSupportMessageReceivedBubbleWithSender() {
        adapter.messages.add(new ChatMessage("hi doctor", NOW, ChatMessage.Type.SENT, false));
        adapter.messages.add(new ChatMessage("hello", NOW, ChatMessage.Type.RECEIVED, true, "Support", null));

        // A null convertView makes the adapter build a new row for each position.
        View sent = adapter.getView(0, null, parent);
        View received = adapter.getView(1, null, parent);

        assertTrue(sent instanceof SentChatBubble);
        assertEquals("hi doctor", message(sent).getText().toString());
        assertEquals(Color.BLACK, message(sent).getCurrentTextColor());
        assertTrue(received instanceof ReceivedChatBubble);
        assertEquals("hello", message(received).getText().toString());
        assertEquals(Color.BLUE, message(received).getCurrentTextColor());
        // Only the received bubble is searched for the sender line. The second message, built with
        // "Support", must show that text and leave the line visible.
        TextView sender = received.findViewById(R.id.sender_text_view);
        assertEquals(View.VISIBLE, sender.getVisibility());
        assertEquals("Support", sender.getText().toString());
    }

    @Test
    public void recycledRowKeepsItsHolderAndShowsTheNewMessage() {
        adapter.messages.add(new ChatMessage("first", NOW, ChatMessage.Type.SENT, false));
        adapter.messages.add(new ChatMessage("second", NOW, ChatMessage.Type.SENT, false));
        View row = adapter.getView(0, null, parent);
        Object holder = row.getTag();

        // Passing row 0 back as convertView for position 1 must return that same view. Its tag
        // must also stay the same object, so the adapter is expected to keep the holder and only
        // rewrite the text.
        assertSame(row, adapter.getView(1, row, parent));

        assertSame(holder, row.getTag());
        assertEquals("second", message(row).getText().toString());
    }

    /**
     * Both bubble classes keep their text under the same id, so one helper serves either of them.
     */
    private static TextView message(View row) {
        return row.findViewById(R.id.message_text_view);
    }
}
