/*
 * Drives the "more" tab: a vertical menu list filled from the presenter's primary list, a
 * horizontally snapping banner strip with an overflow page indicator, and four balance figures.
 * onCreateView binds the views with ButterKnife, onViewCreated wires the lists, and onResume asks
 * the presenter for banners and the balance each time the tab comes back. showBanners and
 * showResult are the callbacks that put those results on screen. Menu taps, banner taps and the
 * two header buttons share one lastClickTime, so an accepted tap on any of them mutes the rest for
 * 700 ms. Menu ids open another screen, launch ListFormActivity through ListFormBuilder with a
 * type constant, or start a logout path.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.presenter.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.overflowindicator.OverflowPagerIndicator;
import com.normelin.azpezeshk.doctor.models.internal.PublicModel;
import com.normelin.azpezeshk.doctor.models.service.BannerModel;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;
import com.normelin.azpezeshk.doctor.ui.club.ClubActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;
import com.normelin.azpezeshk.doctor.ui.rules.RulesActivity;

import api.ActionType;

import java.util.ArrayList;
import java.util.List;

import launcher.ListFormBuilder;

import listeners.DialogCallback;
import listeners.ItemClickListener;

import snap.IndicatorSnapHelper;

import app.util.AppUtils;

/**
 * Serves as the ItemClickListener for both the menu adapter and the banner adapter; the overload
 * that takes an ActionType tells the two apart, and the plain AdapterView overload is left empty.
 */
@SuppressLint("NonConstantResourceId")
public class MoreFragment extends BaseFragment implements ItemClickListener {

    /**
     * Root of the screen; onViewCreated gives it a touch listener that consumes every touch
     * reaching it.
     */
    @BindView(R.id.slideView)
    View parentView;
    /**
     * Container of the banner strip; showBanners makes it visible only once a non-empty banner
     * list arrives.
     */
    @BindView(R.id.ads_layout)
    View ads_layout;
    /**
     * The four figures are filled by showResult from the balance getters: cashView from
     * getBalance, doneView from getCashOut, pendingView from getWaitingToPay and preView from
     * getPrePay.
     */
    @BindView(R.id.cashView)
    TextView cashView;
    @BindView(R.id.doneView)
    TextView doneView;
    @BindView(R.id.pendingView)
    TextView pendingView;
    @BindView(R.id.preView)
    TextView preView;
    @BindView(R.id.viewOverflowPagerIndicator)
    OverflowPagerIndicator viewOverflowPagerIndicator;
    @BindView(R.id.recyclerView)
    RecyclerView listView;
    @BindView(R.id.adsListView)
    RecyclerView adsListView;

    /**
     * Elapsed-realtime stamp of the last accepted tap, shared by onItemClick and onViewClicked;
     * the starting value 0 lets the first tap through once more than 700 ms have passed since
     * boot.
     */
    private long lastClickTime = 0;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroy uses it to clear the bound
     * views and the button listeners.
     */
    private Unbinder unbinder;

    /**
     * Runs from onViewCreated, after binding, because it uses the bound lists; taps from both
     * adapters come back into onItemClick, where DRAWER_ITEMS and BANNER select the branch.
     */
    private void setupViews() {
        listView.setLayoutManager(new LinearLayoutManager(activity));
        drawerAdapter.setListener(this);
        drawerAdapter.setItems(presenter.getPrimaryPublicList());
        listView.setAdapter(drawerAdapter);
        listView.setNestedScrollingEnabled(true);

        bannerAdapter.setClickListener(this);
        adsListView.setAdapter(bannerAdapter);
        viewOverflowPagerIndicator.attachToRecyclerView(adsListView);
        // The same indicator is attached to the banner list and handed to the snap helper, so
        // snapping and the indicator work off one instance.
        SnapHelper snapHelper = new IndicatorSnapHelper(viewOverflowPagerIndicator);
        // RecyclerView holds a single fling listener and SnapHelper throws when one is already
        // set, so the helper is attached only when none exists.
        if (adsListView.getOnFlingListener() == null)
            snapHelper.attachToRecyclerView(adsListView);
    }

    // Swallows touches so they don't reach the views underneath
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void onPermissionGranted() {
        // Called once a requested permission is granted; it asks the host to navigate to the
        // CONTACTS action.
        host.navigate(ActionType.CONTACTS);
    }

    @Override
    public void onItemClick(ActionType action, AdapterView<?> parent, View view, int position, long id) {
        // Ignore clicks within 700 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        // Example: an accepted tap at 10000 ms stores 10000; a tap at 10600 (difference 600) is
        // dropped without moving the stamp, and a tap at 10701 (difference 701) passes.
        lastClickTime = SystemClock.elapsedRealtime();

        switch (action) {
            case DRAWER_ITEMS:
                // The model's id, not the row position, picks the action, so reordering the
                // primary list does not change what each entry does.
                PublicModel item = (drawerAdapter.getItem(position));
                switch (item.getId()) {
                    case 0:
                        startActivity(new Intent(presenter.getActivity(), ClubActivity.class));
                        break;
                    case 1:
                        // Profile opens ListFormActivity in list mode with the presenter's
                        // secondary list as rows; cases 2 to 4 pass an empty list because those
                        // types show a single fragment instead of rows.
                        ListFormBuilder.create(presenter.getActivity())
                                .withActionBarTitle(item.getTitle())
                                .withItems(presenter.getSecondaryPublicList())
                                .withType(ListFormActivity.TYPE_PROFILE)
                                .launch();
                        break;
                    case 2:
                        ListFormBuilder.create(presenter.getActivity())
                                .withActionBarTitle(item.getTitle())
                                .withItems(new ArrayList<>())
                                .withType(ListFormActivity.TYPE_WORK_CALENDAR)
                                .launch();
                        break;
                    case 3:
                        ListFormBuilder.create(presenter.getActivity())
                                .withActionBarTitle(item.getTitle())
                                .withItems(new ArrayList<>())
                                .withType(ListFormActivity.TYPE_NOTIFICATIONS_SECOND)
                                .launch();
                        break;
                    case 4:
                        ListFormBuilder.create(presenter.getActivity())
                                .withActionBarTitle(item.getTitle())
                                .withItems(new ArrayList<>())
                                .withType(ListFormActivity.TYPE_SUPPORT)
                                .launch();
                        break;
                    case 5:
                        // The rules are fetched first; showResult's RULES case takes the resulting
                        // text and opens RulesActivity.
                        presenter.loadRules(ActionType.RULES);
                        break;
                    case 6:
                        presenter.logout();
                        break;
                    case 7:
                        // Asks for confirmation before the broadcast-and-logout steps in
                        // onConfirm; onCancel does nothing, so dismissing leaves the user signed
                        // in.
                        confirmationDialog.setup(
                                getString(R.string.title_log_out),
                                getString(R.string.desc_log_out),
                                ActionType.CONFIRMATION);
                        confirmationDialog.setCallback(new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // Sends a REJECTED action on the "doctor.communicationAction"
                                // broadcast, then logs out and finishes the hosting activity, in
                                // that order, while the activity is still a usable context.
                                Intent intent = new Intent("doctor.communicationAction");
                                intent.putExtra("object", ServiceBroadCastReceiver.Actions.REJECTED.toString());
                                activity.sendBroadcast(intent);
                                AppUtils.logoutOnMainThread(activity);
                                activity.finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        confirmationDialog.show();
                        break;
                }
                break;
            case BANNER:
                // The banner at the tapped position supplies the URL passed to AppUtils.openUrl.
                AppUtils.openUrl(bannerAdapter.getBanner(position).getUrl(),activity);
                break;
        }
    }

    @Override
    public void showResult(ActionType action, Object object) {
        // Results can arrive after the fragment is detached, and getString and startActivity need
        // an attached fragment, so such results are dropped.
        if (!isAdded()) return;
        switch (action) {
            case BALANCE:
                // A zero amount shows a bare "0"; any other amount goes through String.valueOf,
                // then AppUtils.formatPrice, then the title_price string. For example a cash-out
                // of 0 shows "0", while a non-zero balance shows the formatted price text.
                FinancialModel.Balance balance = (FinancialModel.Balance) object;
                cashView.setText(balance.getBalance() == 0 ? "0" : (getString(R.string.title_price,
                        AppUtils.formatPrice(true, String.valueOf(balance.getBalance())))));
                doneView.setText(balance.getCashOut() == 0 ? "0" : (getString(R.string.title_price,
                        AppUtils.formatPrice(true, String.valueOf(balance.getCashOut())))));
                pendingView.setText(balance.getWaitingToPay() == 0 ? "0" : (getString(R.string.title_price,
                        AppUtils.formatPrice(true, String.valueOf(balance.getWaitingToPay())))));
                preView.setText(balance.getPrePay() == 0 ? "0" : (getString(R.string.title_price,
                        AppUtils.formatPrice(true, String.valueOf(balance.getPrePay())))));
                break;
            case RULES:
                // For RULES the result object is the rules text as a String, passed as the
                // "object" extra, and the activity opens without a transition animation.
                startActivity(new Intent(presenter.getActivity(), RulesActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("object", (String) object));
                break;
        }
    }

    @Override
    public void showBanners(List<BannerModel.Banner> banners) {
        // An empty list returns early, so ads_layout keeps its current visibility and the adapter
        // keeps any banners it already had.
        if (banners.size() == 0) return;
        ads_layout.setVisibility(View.VISIBLE);
        bannerAdapter.setBanners(banners);
    }

    /**
     * LifeCycle
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Binds the annotated fields and the two header button handlers to this newly inflated
        // view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views and button listeners; the null check covers a destroy reached
        // without onCreateView having run.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Only the ActionType overload is used; this one is left empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @OnClick({R.id.financeButton, R.id.priceButton})
    public void onViewClicked(View view) {
        // Uses the same lastClickTime as onItemClick, so a header tap right after a menu tap is
        // ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.financeButton:
                // The finance button opens ListFormActivity in list mode with the presenter's
                // tertiary list; the price button opens it on the visit price screen with no rows.
                ListFormBuilder.create(presenter.getActivity())
                        .withActionBarTitle(getString(R.string.drawer_tab_title_financial))
                        .withItems(presenter.getTertiaryPublicList())
                        .withType(ListFormActivity.TYPE_FINANCIAL)
                        .launch();
                break;
            case R.id.priceButton:
                ListFormBuilder.create(presenter.getActivity())
                        .withActionBarTitle(getString(R.string.drawer_tab_title_price))
                        .withItems(new ArrayList<>())
                        .withType(ListFormActivity.TYPE_VISIT_PRICE)
                        .launch();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads repeat on every resume, so returning to the tab refreshes the banners and the
        // balance.
        presenter.loadBanners(ActionType.GET_ADS);
        presenter.loadFinancialBalance(ActionType.BALANCE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The consuming touch listener goes on the root before the lists are set up.
        parentView.setOnTouchListener(MoreFragment::consumeTouch);
        setupViews();
    }
}
