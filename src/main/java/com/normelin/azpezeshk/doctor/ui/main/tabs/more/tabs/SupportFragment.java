/*
 * Shows a support tab with a list of drawer entries, and a bottom sheet that lists links for the
 * chosen entry. After the view is created, setUp() wires both lists and builds a hidden bottom
 * sheet. Then presenter.loadData asks for support data, which comes back through
 * onConfirmationResult and is stored in supportModel. Tapping drawer entry 0 or 1 fills the sheet
 * from that model and shows it. Tapping a sheet item passes its type and description to
 * openSocialLink, which starts an app, a dialer, a mail chooser or a browser. Item taps and the
 * close button share one 700 ms debounce.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ViewPagerCustomDuration;
import com.normelin.azpezeshk.doctor.models.service.SupportModel;

import slide.SlideDialog;
import slide.SlideDialogBuilder;

import api.ActionType;

@SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
public class SupportFragment extends BaseTabFragment {

    //region [Views]
    @BindView(R.id.parentView)
    View parentView;
    // Container that the SlideDialog built in setUp() slides in from the bottom.
    @BindView(R.id.slideSupport)
    View slideSupport;
    @BindView(R.id.viewpager)
    ViewPagerCustomDuration pager;
    @BindView(R.id.recyclerView)
    RecyclerView listView;
    @BindView(R.id.navListView)
    RecyclerView navListView;
    @BindView(R.id.navTitleView)
    TextView navTitleView;
    //endregion [Views]

    //region [Parameters]
    private Unbinder unbinder;
    // Built once in setUp(), starting hidden; onItemClick shows it and the close button hides it.
    private SlideDialog bottomSheet;
    // Stays null until the SUPPORT response arrives, and drawer taps before then do nothing.
    private SupportModel supportModel;

    // Shared by onItemClick and onClicks, so one 700 ms window covers both.
    private long lastClickTime = 0L;
    //endregion [Parameters]

    private void setUp() {
        // drawerAdapter feeds the main list; supportAdapter feeds the sheet list, and its items
        // are replaced on each drawer tap.
        listView.setLayoutManager(new LinearLayoutManager(activity));
        drawerAdapter.setListener(this);
        drawerAdapter.setItems(presenter.getDrawerItems());
        listView.setAdapter(this.drawerAdapter);

        supportAdapter.setListener(this);
        navListView.setAdapter(supportAdapter);

        SlideDialogBuilder dialogue = new SlideDialogBuilder(slideSupport);
        // Starting HIDDEN means the sheet is invisible until a drawer entry is tapped.
        dialogue.withStartGravity(Gravity.BOTTOM).withGesturesEnabled(true).withStartState(SlideDialog.SheetState.HIDDEN);
        bottomSheet = dialogue.build();
    }

    // Uses PackageManager lookup by name: the lookup throws NameNotFoundException when the package
    // is absent, which is turned into false.
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    // Returning true consumes every touch on the parent view, so touches never reach whatever lies
    // beneath this fragment.
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public SupportFragment() {
    }

    // Always sets an empty argument bundle, so getArguments() is non-null for fragments made here.
    public static SupportFragment newInstance() {
        SupportFragment fragment = new SupportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // The description holds the handle, number or address that each case appends to its URI. A
    // null type returns at once, and an unknown type matches no case and opens nothing.
    private void openSocialLink(String type, String description) {
        if (type == null)
            return;

        Intent intentBrowser;
        switch (type) {
            case "telegram":
                boolean installed = isPackageInstalled("org.telegram.messenger");
                // When the app is installed, the same web URI is sent with setPackage so that this
                // app handles it; otherwise any handler, usually a browser, gets it.
                Uri tbaseUrl = Uri.parse("http://telegram.me/" + description);

                if (installed) {
                    intentBrowser = new Intent(Intent.ACTION_VIEW);
                    intentBrowser.setPackage("org.telegram.messenger");
                    intentBrowser.setData(tbaseUrl);
                    startActivity(intentBrowser);
                } else
                    startActivity(new Intent(Intent.ACTION_VIEW, tbaseUrl));
                break;

            case "twitter":

                try {
                    // getPackageInfo throws when the app is missing; the catch then builds the web
                    // profile URL instead of the app scheme URI.
                    activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + description));
                    intentBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + description));
                }

                startActivity(intentBrowser);
                break;

            case "call":
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + description));
                startActivity(callIntent);

                break;

            case "instagram":
                boolean installed_i = isPackageInstalled("com.instagram.android");
                // The installed-app path uses the "/_u/" form of the URI, while the browser
                // fallback below uses the plain profile path.
                Uri iBaseUrl = Uri.parse("http://instagram.com/_u/" + description);

                if (installed_i) {
                    intentBrowser = new Intent(Intent.ACTION_VIEW);
                    intentBrowser.setPackage("com.instagram.android");
                    intentBrowser.setData(iBaseUrl);
                    startActivity(intentBrowser);
                } else {
                    String userUrl = "http://instagram.com/" + description;
                    Uri iUserUrl = Uri.parse(userUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, iUserUrl)); // webbrowser
                }

                break;

            case "email":
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                // EXTRA_EMAIL expects an array, so the single address is wrapped in one.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{description});
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_mail_subject));
                email.putExtra(Intent.EXTRA_TEXT, getString(R.string.title_mail_desc));

                // The chooser lets the user pick a mail app, with subject and body taken from
                // string resources.
                startActivity(Intent.createChooser(email, getString(R.string.title_send_mail)));
                break;

            case "whatsapp":
                boolean installed_w = isPackageInstalled("com.whatsapp");
                Uri wBaseUrl = Uri.parse("https://api.whatsapp.com/send?phone=" + description);

                if (installed_w) {
                    intentBrowser = new Intent(Intent.ACTION_VIEW);
                    intentBrowser.setPackage("com.whatsapp");
                    intentBrowser.setData(wBaseUrl);
                    startActivity(intentBrowser);
                } else
                    startActivity(new Intent(Intent.ACTION_VIEW, wBaseUrl));

                break;

        }

    }

    @Override
    public void onItemClick(ActionType action, AdapterView<?> parent, View view, int position, long id) {
        // Example: a tap at 1000 ms is handled, one at 1600 ms is dropped (600 ≤ 700), and one at
        // 1701 ms is handled. Dropped taps do not move lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        // SUPPORT taps come from the sheet list. Every other action is treated as a tap on the
        // drawer list, and both lists use the same position.
        switch (action) {
            case SUPPORT:
                SupportModel.Item item = supportAdapter.getItem(position);
                openSocialLink(item.getType(), item.getDescription());
                break;

            default:
                // The drawer item id picks the section: 0 fills the sheet with about-us links and
                // 1 with contact links. Any other id leaves the sheet untouched.
                switch (drawerAdapter.getItem(position).getId()) {
                    case 0:
                        // Returning here still leaves lastClickTime updated, so a tap before the
                        // data arrives also starts the 700 ms window.
                        if (supportModel == null || supportModel.getAbout() == null)
                            return;
                        navTitleView.setText(getString(R.string.drawer_title_about_us));
                        supportAdapter.setItems(supportModel.getAbout());
                        bottomSheet.show();
                        break;

                    case 1:
                        if (supportModel == null || supportModel.getCall() == null)
                            return;
                        navTitleView.setText(getString(R.string.drawer_title_contact_us));
                        supportAdapter.setItems(supportModel.getCall());
                        bottomSheet.show();
                        break;

                }
                break;
        }

    }

    @Override
    public void onConfirmationResult(ActionType action, Object response) {
        // Ignores responses that arrive after the fragment has been detached.
        if (!isAdded())
            return;

        if (action == ActionType.SUPPORT) {
            // Other action types are ignored; the cast assumes the presenter delivers a
            // SupportModel for SUPPORT.
            supportModel = (SupportModel) response;
        }
    }

    @OnClick(R.id.closeButton)
    public void onClicks(View view) {
        // Same window as onItemClick: a close tap within 700 ms of an item tap is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.closeButton:
                bottomSheet.hide();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        // The returned Unbinder is kept for onDestroy, which clears the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps touches on this screen from passing through to views behind it.
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));

        setUp();

        // Runs after setUp() so that the response callback always finds the adapters and bottom
        // sheet ready.
        presenter.loadData(ActionType.SUPPORT);
    }

}
