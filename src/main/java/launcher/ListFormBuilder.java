/*
 * Collects a list title, an item list and an integer type through chained calls, then starts
 * ListFormActivity with them packed into an intent. The list travels as Gson JSON text under
 * "list", the type under "type" and the title under "actionBar", so the receiving screen must read
 * those keys and parse the JSON back.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.normelin.azpezeshk.doctor.models.internal.PublicModel;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;

import java.util.List;

public class ListFormBuilder {

    private Activity activity;
    private List<PublicModel> list;
    private String actionBarTitle;
    private int type;

    private ListFormBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ListFormBuilder create(Activity activity) {
        return new ListFormBuilder(activity);
    }

    public ListFormBuilder withActionBarTitle(String title) {
        this.actionBarTitle = title;
        return this;
    }

    public ListFormBuilder withItems(List<PublicModel> list) {
        this.list = list;
        return this;
    }

    public ListFormBuilder withType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Fields never set go through as their defaults: type 0 and a null title, while a null list
     * becomes the JSON text "null".
     */
    public void launch() {
        Intent intent = new Intent(activity, ListFormActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("list", new Gson().toJson(list));
        intent.putExtra("actionBar", actionBarTitle);

        activity.startActivity(intent);
    }
}
