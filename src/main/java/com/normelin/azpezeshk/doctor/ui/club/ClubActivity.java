/*
 * Runs the club screen: a header with the user's total score, a four-page tab pager, and back and
 * FAQ buttons. onCreate binds the views, has ClubComponentFactory inject the presenter and
 * dialogs, and then builds the tabs. onResume asks ClubPresenter for the score and the referral
 * FAQs, and the results come back through the ClubView methods updateScore, showWarning,
 * showMessage and hideProgress. Back presses go through the presenter, which ends by calling
 * goBack, and a single registered ScoreListener is told of each new score.
 */
package com.normelin.azpezeshk.doctor.ui.club;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import api.ActionType;
import api.ServiceLocator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import club.ClubView;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.smartTabLayout.SmartTabLayout;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.dialogs.RewardFaqDialog;
import com.normelin.azpezeshk.doctor.models.service.FaqModel;
import com.normelin.azpezeshk.doctor.ui.SwipeDismissBaseActivity;
import com.normelin.azpezeshk.doctor.ui.club.tabs.history.HistoryFragment;
import com.normelin.azpezeshk.doctor.ui.club.tabs.invitation.InvitationFragment;
import com.normelin.azpezeshk.doctor.ui.club.tabs.rewardComplete.RewardCompleteFragment;
import com.normelin.azpezeshk.doctor.ui.club.tabs.rewards.RewardFragment;
import com.normelin.azpezeshk.doctor.ui.club.tabs.welcome.WelcomeFragment;

import app.di.ClubComponentFactory;

import snackbar.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.FragmentListener;

import clubmodules.ClubConfigModule;
import clubmodules.ClubModule;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import app.util.AppUtils;

/**
 * Implements ClubView so the presenter can push results and warnings here, and
 * RewardFragment.ReloadCallback so a reward page can ask for the score to be fetched again.
 */
@SuppressLint("NonConstantResourceId")
public class ClubActivity extends SwipeDismissBaseActivity implements ClubView, FragmentListener, RewardFragment.ReloadCallback {
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.scoreView)
    TextView scoreView;

    /**
     * These three fields are package-private so ClubActivityInjector can set them, and they stay
     * null until the injection in onCreate runs.
     */
    ProgressDialogC progressDialog;
    ConfirmationDialog confirmationDialog;
    ClubPresenter presenter;

    /**
     * Colors the status bar, shows the welcome page on first use and wires the tab pager; it reads
     * presenter, so it must run after injection.
     */
    private void setupViews() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.club_gold));

        // isLoggedIn reads the stored welcome-shown flag and setLoggedIn sets it right away, so
        // the welcome fragment is added only until that flag is saved.
        if (!presenter.isLoggedIn()) {
            navigate(ActionType.CLUB_WELCOME);
            presenter.setLoggedIn();
        }
        // setup tabs with view pager
        ViewGroup tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        //inject custom layout for tab body to tab layout
        tabLayout.addView(LayoutInflater.from(this).inflate(R.layout.tab_smart_indicator, tabLayout, false));
        SmartTabLayout viewPagerTab = findViewById(R.id.viewPagerTab);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.title_tab_score));
        titles.add(getString(R.string.title_tab_score_received));
        titles.add(getString(R.string.title_tab_invite));
        titles.add(getString(R.string.title_tab_history));
        Bundle bundle = new Bundle();

        pages.add(FragmentPagerItem.of(titles.get(0), RewardFragment.class, bundle));
        pages.add(FragmentPagerItem.of(titles.get(1), RewardCompleteFragment.class, bundle));
        pages.add(FragmentPagerItem.of(titles.get(2), InvitationFragment.class, bundle));
        pages.add(FragmentPagerItem.of(titles.get(3), HistoryFragment.class, bundle));

        // Tab order follows the order the pages were added, so title indexes 0 to 3 match
        // RewardFragment, RewardCompleteFragment, InvitationFragment and HistoryFragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        // Setup the adapter to our view pager
        viewPager.setAdapter(adapter);
        // Setup tab indicator view pager
        viewPagerTab.setViewPager(viewPager);
        // Create an on page change listener for the view pager
        ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        };
        viewPager.addOnPageChangeListener(myOnPageChangeListener);
    }

    private void showSnackbar(String message) {
        SnackbarUtils.show(parentView, message);
    }

    @Override
    public void showFaqs(List<FaqModel> faqs) {
    }

    /**
     * CLUB_WELCOME stacks WelcomeFragment over the parentView container, tagged with its simple
     * class name. CLUB_MAIN leaves through onBackPressed so the presenter's back rules apply, and
     * any other action type does nothing.
     */
    @Override
    public void navigate(ActionType actionType) {
        switch (actionType) {
            case CLUB_WELCOME:
                ServiceLocator.getInstance().getNavigator().addFragment(WelcomeFragment.newInstance(), WelcomeFragment.class.getSimpleName(), getSupportFragmentManager(), R.id.parentView);
                break;
            case CLUB_MAIN:
                onBackPressed();
                break;
        }

    }

    public ClubPresenter getPresenter() {
        return presenter;
    }

    /**
     * Called after every response and often twice, once from onNext and once from onComplete; the
     * isShowing check makes the repeat harmless.
     */
    @Override
    public void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // runOnUiThread runs the snackbar at once when already on the main thread and posts it
        // otherwise.
        runOnUiThread(() -> {
            showSnackbar(message);
        });
    }

    /**
     * Holds at most one listener: a new setScoreListener call replaces it, and null turns
     * notifications off.
     */
    ScoreListener scoreListener;

    public void setScoreListener(ScoreListener scoreListener) {
        this.scoreListener = scoreListener;
    }

    @Override
    public void showWarning(ActionType actionType, Object object) {
        // The one injected dialog is reused, so its content, accept text and request code are
        // reset before every show; the message arrives as an Object and is cast to String.
        confirmationDialog.setContent(null, (String) object, ActionType.WARNING);
        confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
        confirmationDialog.setRequestCode(17);
        confirmationDialog.show();
    }

    private long mLastClickTime = 0;

    @OnClick({R.id.questionButton, R.id.backButton})
    public void clubButtonClick(View view) {

        // Clicks within 700 ms of the last accepted one are dropped without moving the mark: after
        // a click accepted at 10000, a tap at 10500 is ignored (500 <= 700) and a tap at 10800
        // passes (800 > 700).
        if (SystemClock.elapsedRealtime() - mLastClickTime <= 700) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.questionButton:
                RewardFaqDialog rewardFaqDialog = new RewardFaqDialog(this);
                rewardFaqDialog.expandOnShow(rewardFaqDialog);
                // The dialog gets whatever FAQ list the presenter last loaded, which is the
                // presenter's initial empty list if no load has delivered yet.
                rewardFaqDialog.setFaqs(presenter.getFaqs());
                rewardFaqDialog.show();
                break;
        }

    }

    @Override
    public void goBack() {
        // Calls the superclass directly, because calling this class's onBackPressed here would go
        // back into presenter.handleBack, which calls goBack again.
        super.onBackPressed();
    }

    @Override
    public void reload() {
        presenter.loadScore(ActionType.TOTAL_SCORE);
    }

    public interface ScoreListener {
        void onScoreChanged(int score);
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(this);
        presenter.handleBack(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up the views, and
        // injection must come before setupViews, which reads presenter.
        setContentView(R.layout.activity_club);
        ButterKnife.bind(this);
        ClubComponentFactory
                .builder()
                .configModule(new ClubConfigModule(ClubActivity.this))
                .clubModule(new ClubModule(ClubActivity.this, this))
                .appComponent(AppController.getAppController(this).getAppComponent())
                .build()
                .inject(ClubActivity.this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the shared CompositeDisposable cancels pending requests so their callbacks no
        // longer reach this activity; anything added to it afterwards is disposed at once.
        presenter.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads repeat on every resume, so the score refreshes after returning from another
        // screen.
        presenter.loadScore(ActionType.TOTAL_SCORE);
        presenter.loadFaqs(ActionType.FAQ_REFERRAL);
    }

    @Override
    public void updateScore(int score) {
        // Locale.US keeps ASCII digits whatever the device locale, so 1250 shows as "1250".
        scoreView.setText(String.format(Locale.US, "%d", score));
        if (scoreListener != null) {
            scoreListener.onScoreChanged(score);
        }
    }
}
