/*
 * Checks under Robolectric that ThemedResources loads one of the app's drawables, and a colour
 * state list whose default colour is 0xFFDCF8C6.
 */
package ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.normelin.azpezeshk.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain Application replaces the app's own application class, so none of the app's start-up
 * code runs; only its resources are used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemedResourcesTest {

    @Test
    public void loadsTheAppsDrawablesAndColourLists() {
        Context context = RuntimeEnvironment.getApplication();

        assertNotNull(ThemedResources.loadDrawable(context, R.drawable.user2));
        assertEquals(0xFFDCF8C6, ThemedResources.loadColorStateList(context, R.color.chat_bubble_sent).getDefaultColor());
    }
}
