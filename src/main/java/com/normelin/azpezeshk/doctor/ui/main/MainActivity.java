/*
 * Hosts the doctor's main screen. It has three bottom-navigation tabs that swap into
 * fragment_container, two header variants showing the doctor's avatar, name and online status, and
 * overlay screens added over parentView. ButterKnife binds the views and onCreate injects the
 * collaborators, after which the presenter drives the screen through the MainView callbacks. The
 * online toggles, the socket status callbacks and onClose share the isOffline flag and
 * updateStatusViews, which keep both headers' labels and toggles in step. Socket events go to one
 * registered SocketListener, and a chain of dialogs leads through insurance login and
 * verification.
 */
package com.normelin.azpezeshk.doctor.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.presenter.BaseFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ToggleButton;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.core.BaseActivity;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceLoginDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceVerificationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketModel;
import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.HistoryFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.ArchiveFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.ContactsFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.que.QueFragment;
import com.normelin.azpezeshk.doctor.ui.setting.SettingActivity;

import api.ActionType;
import api.AnalyticsTracker;
import api.ServiceLocator;

import app.di.MainComponentFactory;

import java.util.ArrayList;

import javax.inject.Inject;

import launcher.ListFormBuilder;

import listeners.DialogCallback;
import listeners.FragmentListener;
import listeners.InsuranceCallback;

import app.di.module.MainModule;
import app.di.module.NavigatorModule;

import snackbar.SnackbarUtils;

import app.util.AppUtils;
import utils.BottomNavigationUtils;

import views.MainView;

public class MainActivity extends BaseActivity implements MainView,
        BottomNavigationView.OnNavigationItemSelectedListener, FragmentListener, BaseFragment.VisitActionListener {

    /**
     * Positions in fragmentClasses for each tab. They must match the array order More, History,
     * Que, and currentTabIndex takes one of these values or -1.
     */
    private static int moreTabIndex = 0, historyTabIndex = 1, queTabIndex = 2;
    @BindView(R.id.parentView)
    View parentView;
    @Inject
    MainPresenter presenter;
    @Inject
    ConfirmationDialog confirmationDialog;
    @Inject
    ProgressDialogC progressDialog;
    @Inject
    InsuranceLoginDialog insuranceLoginDialog;
    @Inject
    InsuranceVerificationDialog insuranceVerificationDialog;
    @Inject
    AnalyticsTracker analyticsTracker;
    @BindView(R.id.fragment_container)
    View fragment_container;
    @BindView(R.id.bottomNavigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    // Header_1
    @BindView(R.id.header1Layout)
    View header1Layout;
    @BindView(R.id.imageView)
    AppCompatImageView docImageView;
    @BindView(R.id.statusToggleButton)
    ToggleButton statusToggleButton;
    @BindView(R.id.statusView)
    TextView statusView;
    @BindView(R.id.nameView)
    TextView docNameView;
    // Header_2
    @BindView(R.id.header2Layout)
    View header2Layout;
    @BindView(R.id.imageView2)
    AppCompatImageView docImageView2;
    @BindView(R.id.statusToggleButton2)
    ToggleButton statusToggleButton2;
    @BindView(R.id.statusView2)
    TextView statusView2;
    @BindView(R.id.nameView2)
    TextView docNameView2;
    // Header_3
    @BindView(R.id.notifButton)
    AppCompatImageButton notifButton;
    @BindView(R.id.settingButton)
    AppCompatImageButton settingButton;
    @BindView(R.id.editImage)
    AppCompatImageView editImage;
    /**
     * Action bar height in pixels, resolved from the theme in setupBottomNavigation; it stays 0 if
     * the attribute does not resolve.
     */
    private int actionBarHeight;
    /**
     * Stays -1 until the first tab selection, then holds the position chosen in
     * onNavigationItemSelected, or -1 for an unknown item.
     */
    private int currentTabIndex = -1;

    private boolean isHeaderShown;
    /**
     * Indexed by the tab positions above. Each class is instantiated reflectively on every tab
     * selection, so each needs an accessible no-argument constructor.
     */
    private Class[] fragmentClasses = {MoreFragment.class, HistoryFragment.class, QueFragment.class};
    /**
     * Set by either toggle when the doctor switches offline by hand. While it is true, onClose
     * does nothing, so the doctor is not put back online.
     */
    private boolean isOffline;
    /**
     * Uptime in milliseconds of the last accepted header button click, used by onViewClicked to
     * drop repeated clicks.
     */
    private long lastClickTime = 0;
    /**
     * The single receiver of forwarded socket events; it must be set through setSocketListener
     * before any socket callback arrives.
     */
    private SocketListener socketListener;

    /* Init views */
    private void initViews() {
        // The bar spins with no known end and is tinted white with SRC_IN, which keeps the
        // drawable's shape and replaces its colour.
        progressBar.setIndeterminate(true);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorWhite),
                PorterDuff.Mode.SRC_IN);

        // Both toggles drive the same status handling, so either header can switch the doctor
        // online or offline.
        this.statusToggleButton.setOnToggleChanged((on) -> updateStatusFromToggle1(on));

        this.statusToggleButton2.setOnToggleChanged((on) -> updateStatusFromToggle2(on));
    }

    /**
     * Opens a chat when the launching intent carries a numeric slug extra: slug "42" starts
     * ChatActivity with id 42. A missing or non-numeric slug throws inside the try, prints the
     * stack trace and opens nothing, and an intent with no extras returns at once.
     */
    private void openChatFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        try {
            String id = extras.getString("slug");
            int chatId = Integer.parseInt(id);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("id", chatId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turning on clears isOffline before calling onClose, which would otherwise return early, so
     * the presenter is asked to go online. Turning off sets isOffline and broadcasts a socket
     * close. These labels use green and red, while updateStatusViews recolours them with primary
     * and grey.
     */
    private void updateStatusFromToggle1(boolean on) {
        statusView.setText(getString(on ? R.string.switch_status_online : R.string.switch_status_offline));
        statusView2.setText(getString(!on ? R.string.switch_status_offline : R.string.switch_status_online));
        statusView.setTextColor(ContextCompat.getColor(this, on ? R.color.colorGreen : R.color.colorRed));
        statusView2.setTextColor(ContextCompat.getColor(this, !on ? R.color.colorRed : R.color.colorGreen));
        if (on) {
            isOffline = false;
            onClose();
        } else {
            isOffline = true;
            sendCloseSocketBroadcast();
        }
    }

    /**
     * Same handling as updateStatusFromToggle1, for the second header's toggle.
     */
    private void updateStatusFromToggle2(boolean on) {
        statusView.setText(getString(on ? R.string.switch_status_online : R.string.switch_status_offline));
        statusView2.setText(getString(!on ? R.string.switch_status_offline : R.string.switch_status_online));
        statusView.setTextColor(ContextCompat.getColor(this, on ? R.color.colorGreen : R.color.colorRed));
        statusView2.setTextColor(ContextCompat.getColor(this, !on ? R.color.colorRed : R.color.colorGreen));
        if (on) {
            isOffline = false;
            onClose();
        } else {
            isOffline = true;
            sendCloseSocketBroadcast();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's layout space, so the surrounding views do not
     * shift when it hides.
     */
    private void hideProgress() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registered as the reselect listener, so tapping the tab that is already selected runs this
     * empty handler instead of onNavigationItemSelected.
     */
    private static void onMenuItemReselected(MenuItem item) {
    }

    /**
     * Asks the presenter to load data; onCreate posts this with a delay.
     */
    private void refreshData() {
        presenter.loadData();
    }

    private void showSnackbar(String s) {
        SnackbarUtils.show(parentView, s);
    }

    private void showToast(String message) {
        AppUtils.showToast(this, message);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Fills both header variants with the same avatar and full name, passing ic_user for both
     * image fallbacks.
     */
    @Override
    public void showProfile(ProfileModel.ResultModel model) {
        AppUtils.loadImage(docImageView, model.getAvatar(), R.drawable.ic_user, R.drawable.ic_user, true);
        AppUtils.loadImage(docImageView2, model.getAvatar(), R.drawable.ic_user, R.drawable.ic_user, true);
        docNameView.setText(model.getFullName());
        docNameView2.setText(model.getFullName());
    }

    /**
     * Returns the screen to the online state: it marks both headers online, clears the presenter's
     * current patient and visit, and asks the presenter to go online. It is skipped while
     * isOffline, so a manual offline choice stays in force.
     */
    @Override
    public void onClose() {
        if (isOffline) return;
        updateStatusViews(true);
        presenter.setPatient(null);
        presenter.setVisit(null);
        presenter.goOnline(false, true);
    }

    /**
     * ARCHIVE and CONTACTS add their fragment on top of parentView, collapse and hide the app bar,
     * and hide the bottom navigation; onBackPressed restores them. Any other action is ignored.
     */
    @Override
    public void navigate(ActionType action) {
        switch (action) {
            case ARCHIVE:
                ArchiveFragment archiveFragment = ArchiveFragment.newInstance();
                ServiceLocator.getInstance().getNavigator().addFragment(archiveFragment,
                        getSupportFragmentManager(), R.id.parentView);
                appbarLayout.setExpanded(false, true);
                appbarLayout.setVisibility(View.GONE);
                BottomNavigationUtils.hide(bottomNavigationView);
                break;
            case CONTACTS:
                ContactsFragment contactsFragment = ContactsFragment.newInstance();
                ServiceLocator.getInstance().getNavigator().addFragment(contactsFragment,
                        getSupportFragmentManager(), R.id.parentView);
                appbarLayout.setExpanded(false, true);
                appbarLayout.setVisibility(View.GONE);
                BottomNavigationUtils.hide(bottomNavigationView);
                break;
        }
    }

    /**
     * Hides both indicators: the injected dialog if there is one and, through runOnUiThread, the
     * inline progress bar.
     */
    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        runOnUiThread(this::hideProgress);
    }

    @Override
    public void showSnackbarOnUiThread(String message) {
        runOnUiThread(() -> showSnackbar(message));
    }

    /**
     * Reuses the single injected confirmationDialog, configured per action, and returns without
     * showing anything while the activity is finishing. For every action except PERMISSION, data
     * is cast to String as the message, so it must be a String or null.
     */
    @Override
    public void showDialog(ActionType action, Object data) {
        if (isFinishing()) {
            return;
        }

        // PERMISSION: confirming starts a session through presenter.startSession(true, true).
        if (action == ActionType.PERMISSION) {

            confirmationDialog.setContent(getString(R.string.dialog_permission_title), getString(R.string.dialog_permission_desc), ActionType.CONFIRMATION);
            confirmationDialog.setListener(new DialogCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    presenter.startSession(true, true);
                }
            });

        } else if (action == ActionType.INSURANCE_LOGIN
                || action == ActionType.INSURANCE_VERIFICATION) {
            // Insurance prompts: confirming opens the login or verification dialog that matches
            // the action which raised the prompt.
            confirmationDialog.setContent(null, (String) data, ActionType.ATTENTION);
            confirmationDialog.setListener(new DialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    switch (action) {
                        case INSURANCE_LOGIN:
                            showInsuranceLogin();
                            break;
                        case INSURANCE_VERIFICATION:
                            showInsuranceVerification();
                            break;
                    }
                }
            });
        } else {
            // Any other action shows the message as a warning with a Yes button.
            confirmationDialog.setContent(null, (String) data, ActionType.WARNING);
            confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
        }
        confirmationDialog.show();
    }

    /**
     * Moves the insurance flow forward from presenter results. A false INSURANCE_CHECKER result
     * opens login, a true INSURANCE_LOGIN result opens verification, and INSURANCE_VERIFICATION
     * reports success. For the first two actions data must be a Boolean, because a null would fail
     * when unboxed.
     */
    @Override
    public void onActionResult(ActionType action, Object data) {

        boolean b;
        switch (action) {
            case INSURANCE_CHECKER:
                b = (boolean) data;
                if (!b) {
                    showInsuranceLogin();
                }
                break;
            case INSURANCE_LOGIN:
                b = (boolean) data;
                if (b) {
                    showInsuranceVerification();
                }
                break;
            case INSURANCE_VERIFICATION:
                showSnackbarOnUiThread(getString(R.string.text_login_insurance_success));
                break;
        }
    }

    /**
     * Shows the injected dialog if there is one and, through runOnUiThread, makes the inline
     * progress bar visible.
     */
    @Override
    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        runOnUiThread(this::showProgress);
    }

    @Override
    public void setDocImage(Uri uri) {
        docImageView.setImageURI(uri);

        docImageView2.setImageURI(uri);
    }

    /**
     * Runs the platform back handling and bypasses this class's onBackPressed override; the
     * overlay branch there relies on it.
     */
    @Override
    public void exitScreen() {
        super.onBackPressed();
    }


    /**
     * Resolves the theme's action bar size to pixels: a 56dp value at density 3.0 gives 168. The
     * selection listener is set before setSelectedItemId, so selecting the queue tab runs
     * onNavigationItemSelected and loads QueFragment at start.
     */
    void setupBottomNavigation() {
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        bottomNavigationView.setSelectedItemId(R.id.navigation_que);
        bottomNavigationView.setOnNavigationItemReselectedListener(MainActivity::onMenuItemReselected);
    }

    /**
     * Asks the user to confirm a permission request; confirming hands the request to
     * presenter.requestPermissions.
     */
    @Override
    public void requestPermission() {
        confirmationDialog.setContent(getString(R.string.dialog_permission_title), getString(R.string.dialog_permission_desc), ActionType.CONFIRMATION);
        confirmationDialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                presenter.requestPermissions();
            }
        });

        confirmationDialog.show();
    }

    /**
     * Super is called only through exitScreen. With ArchiveFragment or ContactsFragment in
     * parentView, the app bar and bottom navigation that navigate hid are restored before the
     * default back handling runs. Otherwise the presenter decides what back does.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.parentView) instanceof ArchiveFragment
                || getSupportFragmentManager().findFragmentById(R.id.parentView) instanceof ContactsFragment) {
            appbarLayout.setExpanded(true, true);
            appbarLayout.setVisibility(View.VISIBLE);

            BottomNavigationUtils.show(bottomNavigationView);

            exitScreen();
        } else {
            presenter.handleBack();
        }
    }

    /**
     * Order matters. Views are bound before anything uses them, and injection runs before
     * presenter.attach because the presenter and dialogs are null until then. initViews and
     * setupBottomNavigation come after binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Inject Dependencies
        MainComponentFactory.builder()
                .viewModule(new NavigatorModule(this))
                .mainModule(new MainModule(this, this))
                .appComponent(AppController.getAppController(this).getAppComponent())
                .build()
                .inject(this);

        presenter.attach();

        initViews();
        setupBottomNavigation();
        presenter.setAnalyticsTracker(analyticsTracker);

        // Refresh data
        new Handler().postDelayed(this::refreshData, 500);

        // The refresh above is posted 500 ms later on this thread's looper, so it runs after
        // onCreate returns, while the chat launch here happens immediately.
        openChatFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls presenter.destroy after the platform teardown.
        presenter.destroy();
    }

    /**
     * Maps the tapped item to a tab position (Que 2, History 1, More 0). It shows header2 for Que
     * and History or header1 for More, then replaces fragment_container with a new instance of
     * fragmentClasses[position]; tapping History, for example, creates a new HistoryFragment. An
     * unknown item leaves position at -1, so no fragment is replaced and the app bar is hidden. If
     * one of the caught exceptions is thrown, false is returned, so the navigation view does not
     * mark the item selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int position = -1;
        switch (item.getItemId()) {
            case R.id.navigation_que:
                isHeaderShown = (currentTabIndex == 0 || currentTabIndex == 1
                        || currentTabIndex == 2
                        || currentTabIndex == 3);
                position = queTabIndex;

                header1Layout.setVisibility(View.GONE);
                header2Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.navigation_history:
                if (currentTabIndex == 0 || currentTabIndex == 1) {
                    isHeaderShown = true;
                } else if (currentTabIndex == 3 || currentTabIndex == 4) {
                    isHeaderShown = false;
                }

                position = historyTabIndex;

                header1Layout.setVisibility(View.GONE);
                header2Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.navigation_more:

                isHeaderShown = (currentTabIndex != 1
                        && currentTabIndex != 2
                        && currentTabIndex != 3
                        && currentTabIndex != 4);

                position = moreTabIndex;

                header1Layout.setVisibility(View.VISIBLE);
                header2Layout.setVisibility(View.GONE);
                break;
        }
        // Recorded before the fragment swap, so currentTabIndex changes even when the replacement
        // fails.
        currentTabIndex = position;

        try {
            if (position != -1) {
                ServiceLocator.getInstance().getNavigator()
                        .replaceFragment(R.id.fragment_container,
                                (Fragment) fragmentClasses[position].newInstance(), getSupportFragmentManager());
            }

            // Only the three tab positions keep the app bar and give the container
            // ScrollingViewBehavior, which places it below the app bar and scrolls with it; -1
            // removes both.
            appbarLayout.setVisibility(position == queTabIndex || position == historyTabIndex || position == moreTabIndex ? View.VISIBLE : View.GONE);

            ((CoordinatorLayout.LayoutParams) fragment_container.getLayoutParams())
                    .setBehavior(position == queTabIndex || position == historyTabIndex || position == moreTabIndex ?
                            new AppBarLayout.ScrollingViewBehavior(fragment_container.getContext(), null) : null);

            return true;

        } catch (IllegalStateException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen comes back to the foreground, the presenter resumes, refreshes and
        // runs its DOCTOR check.
        presenter.resume();
        presenter.refresh();
        presenter.check(ActionType.DOCTOR);
    }

    @Override
    public void onSocketPayLoad(ServiceBroadCastReceiver.Actions action, SocketModel model) {
        // Forwards the payload unchanged to the registered listener.
        socketListener.onSocketPayload(action, model);
    }

    @Override
    public void onSocketStatus(ServiceBroadCastReceiver.Actions action, int status) {
        // CLOSE_SOCKET marks both headers offline and CONNECTED marks them online; other actions
        // leave the views as they are. Every action is then forwarded to the listener together
        // with its status code.
        if (action == ServiceBroadCastReceiver.Actions.CLOSE_SOCKET) {
            // Close socket
            updateStatusViews(false);
        } else if (action == ServiceBroadCastReceiver.Actions.CONNECTED) {
            updateStatusViews(true);
        }
        socketListener.onSocketStatus(action, status);
    }

    /**
     * Handles the three header buttons: the notifications list, settings, and editing the doctor's
     * image.
     */
    @OnClick({R.id.notifButton, R.id.settingButton, R.id.editImage})
    public void onViewClicked(View view) {
        // Avoid multiple clicks
        if (SystemClock.elapsedRealtime() - this.lastClickTime <= 700) {
            return;
        }

        // Clicks within 700 ms of the last accepted one return early above. With a last click at
        // 10000 ms, a click at 10500 ms is ignored, while one at 10701 ms passes and becomes the
        // new reference.
        this.lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.notifButton:
                // Opens the notifications list screen with an empty initial item list.
                ListFormBuilder.create(this)
                        .withActionBarTitle(getString(R.string.drawer_title_notifications))
                        .withItems(new ArrayList<>())
                        .withType(ListFormActivity.TYPE_NOTIFICATIONS_FIRST)
                        .launch();
                break;
            case R.id.settingButton:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.editImage:
                // Image editing is handed to the presenter.
                presenter.editImage();
                break;
        }
    }

    /**
     * Replaces any earlier listener, since only one receives the forwarded socket events.
     */
    public void setSocketListener(SocketListener socketListener) {
        this.socketListener = socketListener;
    }

    /**
     * On submit, the two entered values go to presenter.insuranceLogin along with checkBoxValue ==
     * 1 as a boolean; simpleCheckBoxValue is not used.
     */
    void showInsuranceLogin() {
        insuranceLoginDialog.setListener(new InsuranceCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSubmit(String value1, String value2, int checkBoxValue, int simpleCheckBoxValue) {
                presenter.insuranceLogin(ActionType.INSURANCE_LOGIN, value1, value2, (checkBoxValue == 1));
            }
        });

        insuranceLoginDialog.show();
    }

    /**
     * With checkBoxValue 1, submit skips verification and calls insuranceLogin with every value
     * null. Otherwise the entered code is sent for verification and the email value is not used.
     */
    void showInsuranceVerification() {
        this.insuranceVerificationDialog.setListener(new InsuranceCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSubmit(String code, String email, int checkBoxValue, int simpleCheckBoxValue) {
                if (checkBoxValue == 1) {
                    presenter.insuranceLogin(ActionType.INSURANCE_LOGIN, null, null, null);
                } else {
                    presenter.insuranceVerification(ActionType.INSURANCE_VERIFICATION, code);
                }
            }
        });

        this.insuranceVerificationDialog.show();
    }

    /**
     * Sends a broadcast with action doctor.communicationAction, carrying the CLOSE_SOCKET enum's
     * string in the object extra.
     */
    public void sendCloseSocketBroadcast() {
        Intent intent = new Intent("doctor.communicationAction");
        intent.putExtra("object", ServiceBroadCastReceiver.Actions.CLOSE_SOCKET.toString());
        sendBroadcast(intent);
    }

    /**
     * Sets both headers' labels, primary for online and grey for offline, and switches both
     * toggles to match, so the two headers agree.
     */
    void updateStatusViews(boolean on) {
        statusView.setText(getString(on ? R.string.switch_status_online : R.string.switch_status_offline));
        statusView2.setText(getString(!on ? R.string.switch_status_offline : R.string.switch_status_online));
        statusView.setTextColor(ContextCompat.getColor(this, on ? R.color.colorPrimary : R.color.colorBackgroundGrey));
        statusView2.setTextColor(ContextCompat.getColor(this, !on ? R.color.colorBackgroundGrey : R.color.colorPrimary));

        if (on) {
            statusToggleButton.setToggleOn(true);
            statusToggleButton2.setToggleOn(true);
        } else {
            statusToggleButton.setToggleOff(true);
            statusToggleButton2.setToggleOff(true);
        }
    }

    @Override
    public void showToastOnUiThread(String message) {
        runOnUiThread(() -> showToast(message));
    }

    /**
     * Receives the socket events this activity forwards: payloads with their SocketModel, and
     * status changes with their integer code.
     */
    public interface SocketListener {
        void onSocketPayload(ServiceBroadCastReceiver.Actions action, SocketModel model);

        void onSocketStatus(ServiceBroadCastReceiver.Actions action, int status);
    }

    /**
     * Stores the patient and visit on the presenter, then starts a session with both flags false;
     * onClose later clears both with null.
     */
    @Override
    public void onVisitResult(VisitModel.ResultModel resultModel, PatientsModel.Patient patient) {
        presenter.setPatient(patient);
        presenter.setVisit(resultModel);
        presenter.startSession(false, false);
    }
}
