/*
 * Shows the doctor's patient queue in a shimmer list with pull-to-refresh, a refresh button and
 * per-row actions, fetching pages through the presenter and updating rows from socket and
 * broadcast events. onResume resets page to 1 and calls refreshQueue, which starts the spinning
 * icon and shimmer and asks presenter.loadQueue; the answer comes back through showQueue,
 * showError, showResult and hideLoading. MainActivity forwards socket payloads and statuses
 * through this fragment as its SocketListener. A FirebaseEventReceiver is registered in onStart
 * for join and online broadcasts and unregistered in onDestroy. The header buttons and the row
 * buttons share one 700 ms click throttle.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.que;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ActionType;
import api.FirebaseEventReceiver;

import app.presenter.BaseFragment;

import app.util.AppUtils;
import app.util.EndlessRecyclerScrollListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.dialogs.ListChooserDialog;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.models.service.QueueModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketModel;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketService;
import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;
import com.todkars.shimmer.ShimmerRecyclerView;

import java.lang.reflect.Type;
import java.util.List;

import listeners.ItemClickListener;

/**
 * Implements three callbacks: row clicks from queAdapter, socket events from MainActivity (hooked
 * up in onAttach) and doctor events from FirebaseEventReceiver.
 */
@SuppressLint({"NonConstantResourceId", "NonConstantResourceId"})
public class QueFragment extends BaseFragment implements ItemClickListener, MainActivity.SocketListener, FirebaseEventReceiver.DoctorEventListener {

    // Released in onDestroy; once unbound, every @BindView field below is null, which is why
    // several methods null-check views before use.
    private Unbinder unbinder;

    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.footerView)
    AppCompatImageView footerView;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.filterButton)
    TextView filterButton;
    @BindView(R.id.refreshButton)
    View refreshButton;
    @BindView(R.id.refreshIcon)
    AppCompatImageView refreshIcon;
    @BindView(R.id.refreshTitle)
    TextView refreshTitle;

    // Built once in setupList and shared by the header refresh icon and the refresh icon inside a
    // row.
    private RotateAnimation refreshAnimation;
    // Sent to presenter.loadQueue; showQueue overwrites it with its actionType except when that is
    // -1 or -2, and onQueueJoined sets it to -3.
    private int page = 1;
    private long lastClickTime = 0;
    // Created in setupList only when the fragment is added, then registered in onStart.
    private FirebaseEventReceiver receiver;
    private EndlessRecyclerScrollListener scrollListener;
    // Set when a visit is started from a row and cleared again on every resume.
    private boolean visitStarted = false;

    @OnClick({R.id.refreshButton, R.id.filterButton})
    public void onClicks(View v) {
        // Shares lastClickTime with onItemClick, so one 700 ms window covers both the
        // header buttons and the row buttons. For example, if a tap is accepted at 10000 ms, a tap
        // at 10500 ms is dropped and one at 10701 ms goes through.
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
        } else {
            return;
        }
        // The filter button has no list of its own; it opens the bound spinner by simulating a
        // click on it.
        switch (v.getId()) {
            case R.id.refreshButton:
                refreshQueue();
                break;
            case R.id.filterButton:
                spinner.performClick();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_que, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the socket service has stopped, the host activity is told to close the visit before
        // the queue is reloaded.
        visitStarted = false;
        if (!AppUtils.isServiceRunning(activity, SocketService.class)) {
            visitListener.onClose();
        }
        // Every resume reloads from the first page, so the list is replaced rather than appended.
        page = 1;
        refreshQueue();
        parentView.clearFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view swallows all touches, so taps on blank areas do not fall through to views
        // behind the fragment.
        parentView.setOnTouchListener(QueFragment::consumeTouch);
        swipeContainer.setColorSchemeResources(R.color.colorAccentV2, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeContainer.setProgressBackgroundColorSchemeColor(Color.rgb(243, 236, 236));
        setupList();
        // Cancel reasons are requested once here, before any reject dialog can be opened from a
        // row.
        presenter.loadRejectCauses(ActionType.CANCEL_REASONS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The host must implement VisitActionListener and be a MainActivity; a failed cast is
            // only printed, and if the second cast fails visitListener is already set but no
            // socket listener is registered.
            try {
                visitListener = (VisitActionListener) activity;
                ((MainActivity) activity).setSocketListener(this);
            } catch (ClassCastException ce) {
                ce.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setupList() {
        // One full turn about the icon's centre every 1500 ms, repeated until showQueue or
        // showError clears the animation.
        refreshAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        refreshAnimation.setDuration(1500);
        refreshAnimation.setFillAfter(true);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        if (isAdded()) {
            // A pull-to-refresh does not load at once; scheduleReload waits 2 s and then reloads
            // page 1.
            swipeContainer.setOnRefreshListener(this::scheduleReload);
            receiver = new FirebaseEventReceiver(this);
        }
        queAdapter.setListener(this);
        queAdapter.setUseRawTime(navigator.isEnglish());
        listView.setNestedScrollingEnabled(true);
        listView.setAdapter(queAdapter);
        // onLoadMore is empty, so scrolling alone fetches nothing; showQueue only sets the
        // listener's loading flag.
        scrollListener = new EndlessRecyclerScrollListener(presenter.getActivity(), (LinearLayoutManager) listView.getLayoutManager()) {
            @Override
            public void onLoadMore(int pageNumber) {
            }
        };
        listView.addOnScrollListener(scrollListener);
    }

    private void reloadQueue() {
        page = 1;
        refreshQueue();
    }

    private void scheduleReload() {
        // The no-argument Handler posts to the current thread's looper; after 2000 ms reloadQueue
        // resets page to 1 and refreshes.
        new Handler().postDelayed(this::reloadQueue, 2000);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        // consumes every touch so it does not reach the views underneath
        return true;
    }

    // Sets the button to its active look, spins the icon, shows the shimmer and requests the
    // current page; if the icon or animation is missing it stops after recolouring and sends no
    // request.
    private void refreshQueue() {
        if (!isAdded()) return;
        updateRefreshButton(true);
        if (refreshIcon != null && refreshAnimation != null) {
            refreshIcon.startAnimation(refreshAnimation);
        } else {
            return;
        }
        if (listView != null) {
            listView.showShimmer();
        }
        presenter.loadQueue(ActionType.QUEUE, page);
        if (swipeContainer != null) {
            // The swipe spinner is hidden right away because the spinning icon and the shimmer
            // already show progress.
            swipeContainer.setRefreshing(false);
        }
    }

    // Active means white text and tint on the filled background; inactive means accent colour on
    // the outlined one.
    private void updateRefreshButton(boolean isActive) {
        int color = ContextCompat.getColor(activity, isActive ? R.color.colorWhite : R.color.colorAccentV2);
        if (!isAdded() || refreshTitle == null) return;
        refreshTitle.setTextColor(color);
        refreshButton.setBackgroundResource(isActive ? R.drawable.border_button_accent_4_curve_25 : R.drawable.border_button_accent_4_curve_25_outline);
        refreshIcon.setImageTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void onSocketPayload(ServiceBroadCastReceiver.Actions action, SocketModel data) {
        // TypeToken keeps the generic list type that erasure would lose; the payload is serialised
        // back to JSON and parsed again to get typed queue items.
        Type listType = new TypeToken<List<QueueModel.Queue>>() {
        }.getType();
        Type objectType = new TypeToken<QueueModel.Queue>() {
        }.getType();
        Gson gson = new Gson();
        if (action == ServiceBroadCastReceiver.Actions.QUEUE) {
            List<QueueModel.Queue> queue = gson.fromJson(gson.toJson(data.payload), listType);
            // An empty QUEUE payload only removes the loading row; a non-empty one is appended,
            // and a JOIN payload adds a single item.
            if (queue.isEmpty()) {
                queAdapter.removeLoadingItem();
            } else {
                queAdapter.addItems(queue);
            }
        } else if (action == ServiceBroadCastReceiver.Actions.JOIN) {
            QueueModel.Queue queue = gson.fromJson(gson.toJson(data.payload), objectType);
            queAdapter.addItem(queue);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowViewId) {
    }

    @Override
    public void onItemClick(ActionType actionType, AdapterView<?> parent, View view, int position, long id) {
        // Uses the same lastClickTime as onClicks, so a row tap within 700 ms of a header tap is
        // dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
        } else {
            return;
        }
        // Read before the switch so every case, including the reject dialog's callback, works on
        // the tapped row's item.
        QueueModel.Queue item = queAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.refreshButton:
                if (listView.getLayoutManager() == null) return;
                // Only a row that is currently laid out can be animated; for an off-screen row the
                // tap does nothing and no refresh is made.
                View v = listView.getLayoutManager().findViewByPosition(position);
                if (v != null) {
                    v.findViewById(R.id.refreshIcon).startAnimation(refreshAnimation);
                    refreshQueue();
                } else {
                    return;
                }
                break;
            case R.id.chatButton:
                Intent intent = new Intent(activity, ChatActivity.class);
                // The chat screen receives the visit slug under the "id" extra.
                intent.putExtra("id", item.getVisitInfo().getVisitSlug());
                startActivity(intent);
                break;

            case R.id.startButton:
                visitStarted = true;
                analyticsTracker.logStartVisitDoctor(presenter.getSelectedName(), item.getPatientInfo().getSlug(), String.valueOf(item.getVisitInfo().getVisitSlug()));
                visitListener.onVisitResult(item.getVisitInfo(), item.getPatientInfo());
                break;
            case R.id.rejectButton:
                // Choosing a reason cancels that row's visit with the reason's slug; the result
                // arrives in showResult as CANCEL_VISIT.
                listChooserDialog.setItems(presenter.getSpinnerItems());
                listChooserDialog.setDescription(getString(R.string.dialog_desc_reject_visit));
                listChooserDialog.setListener(new ListChooserDialog.ChooserListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int position, SpinnerModel reason) {
                        presenter.cancelVisit(ActionType.CANCEL_VISIT, item.getVisitInfo().getVisitSlug(), reason.getSlug());
                    }
                });
                listChooserDialog.show();
                break;
            case R.id.actionButton:
                // The invoice result arrives in showResult as VISIT and opens
                // HistoryDetailsActivity.
                presenter.loadInvoice(ActionType.VISIT, item.getVisitInfo().getVisitSlug());
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Closes both kinds of progress, the dialog and the list shimmer, whichever is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (listView != null && listView.isShimmerShowing()) {
            listView.hideShimmer();
        }
    }

    @Override
    public void showError(ActionType actionType, Object errorMessage) {
        switch (actionType) {
            case QUEUE:
                // A failed queue load returns the refresh button to its inactive look and stops
                // the icon; other errors go to the base class.
                updateRefreshButton(false);
                refreshIcon.setAnimation(null);
                break;
            default:
                super.showError(actionType, errorMessage);
                break;
        }
    }

    @Override
    public void showResult(ActionType actionType, Object resultModel) {
        switch (actionType) {
            case VISIT:
                Intent intent = new Intent(presenter.getActivity(), HistoryDetailsActivity.class);
                intent.putExtra("model", (VisitModel.ResultModel) resultModel);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case CANCEL_VISIT:
                // For CANCEL_VISIT the result is the cancelled visit's int id; the row is removed
                // only when findById finds it.
                int id = (int) resultModel;
                QueueModel.Queue item = queAdapter.findById(id);
                int index = queAdapter.getItems().indexOf(item);
                if (item != null) {
                    queAdapter.removeItem(index);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is skipped while the shimmer shows, so a queue load, which starts the
        // shimmer, does not also pop the dialog.
        if (listView != null && !listView.isShimmerShowing()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void onSocketStatus(ServiceBroadCastReceiver.Actions actions, int visitSlug) {
        // LEAVE and ENDED both mark the visit's row offline; other statuses are ignored.
        if (actions == ServiceBroadCastReceiver.Actions.LEAVE || actions == ServiceBroadCastReceiver.Actions.ENDED) {
            queAdapter.markVisitOffline(visitSlug);
        }
    }

    @Override
    public void showQueue(List<QueueModel.Queue> list, int actionType) {
        // The button and icon are reset before the added check, so they stop even when the list is
        // not applied.
        updateRefreshButton(false);
        refreshIcon.setAnimation(null);
        if (!AppUtils.isServiceRunning(activity, SocketService.class)) {
            visitListener.onClose();
        }
        if (isAdded() && list != null) {
            // For example, actionType 3 sets page to 3 and appends the list; -1 and -2 leave page
            // as it was.
            page = actionType == -1 || actionType == -2 ? page : actionType;
            // -2 shows the empty footer, hides the filter button, removes the loading row and
            // leaves the items as they are.
            if (actionType == -2) {
                footerView.setVisibility(View.VISIBLE);
                filterButton.setVisibility(View.GONE);
                queAdapter.removeLoadingItem();
                scrollListener.setLoading(true);
                return;
            }
            // -1 only marks the scroll listener as loading and changes nothing else.
            if (actionType == -1) {
                scrollListener.setLoading(true);
                return;
            }
            if (actionType == 1) {
                // first page replaces the list
                if (list.size() < 10) {
                    scrollListener.setLoading(true);
                    queAdapter.removeLoadingItem();
                }
                if (list.size() == 0) {
                    footerView.setVisibility(View.VISIBLE);
                    filterButton.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
                queAdapter.setItems(list);
            } else {
                queAdapter.addItems(list);
            }
        }
    }

    @Override
    public void onQueueJoined(QueueModel.Queue item) {
        if (!AppUtils.isServiceRunning(activity, SocketService.class)) {
            visitListener.onClose();
        }
        // Instead of reloading page 1, the next request is sent with page -3.
        page = -3;
        refreshQueue();
    }

    @Override
    public void onDoctorOnline(String id) {
        queAdapter.markOnline(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, and that case is only printed.
            presenter.getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onStart() {
        IntentFilter intentFilter = new IntentFilter();
        // The two actions are "join.azpezeshk.doctor.firebase" and
        // "online.azpezeshk.doctor.firebase".
        intentFilter.addAction("join" + ".azpezeshk.doctor.firebase");
        intentFilter.addAction("online" + ".azpezeshk.doctor.firebase");
        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            presenter.getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            presenter.getActivity().registerReceiver(receiver, intentFilter);
        }
        super.onStart();
    }
}
