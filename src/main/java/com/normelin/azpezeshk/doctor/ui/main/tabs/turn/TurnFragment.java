/*
 * Hosts two shimmer-capable lists, a day list and a second list, and expands one day at a time
 * when a day item is tapped. ButterKnife binds both list views in onCreateView, and onDestroy
 * releases those bindings and disposes the inherited presenter. Taps from the lists arrive through
 * the ActionType-based onItemClick. That method ignores a tap that follows the last accepted one
 * too closely. It also remembers which day position is expanded, so the next tap can collapse it.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.turn;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import api.ActionType;

import app.presenter.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import listeners.ItemClickListener;

public class TurnFragment extends BaseFragment implements ItemClickListener {

    @BindView(R.id.dayListView)
    ShimmerRecyclerView dayListView;

    @BindView(R.id.listView)
    ShimmerRecyclerView listView;

    /**
     * Time of the last accepted tap, in the elapsedRealtime clock, used by onItemClick to drop
     * rapid repeat taps.
     */
    private long lastClickTime = 0;
    private Unbinder unbinder;
    private Context context;

    // position of the day whose counter is currently expanded, -1 if none
    private int selectedPosition = -1;

    private void initViews() {

    }

    /**
     * Taps within 700 ms of the last accepted tap are dropped. For example, with an accepted tap
     * at 10000 ms, a tap at 10500 is ignored, but a tap at 10800 is handled. Only DAY taps change
     * the views; every other action type does nothing.
     */
    @Override
    public void onItemClick(final ActionType actionType, final AdapterView<?> parent, final View view, final int position, final long id) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700)
            return;

        lastClickTime = SystemClock.elapsedRealtime();

        switch (actionType) {

            case DAY:

                View lastSelectedItem;

                if (dayListView.getLayoutManager() != null) {
                    // expand the tapped day, then collapse the previously expanded one
                    View selectedItem = dayListView.getLayoutManager().findViewByPosition(position);

                    if (selectedItem != null) {
                        // Both lookups assume the day item layout contains parentView and
                        // counterLayout; parentView must be a ViewGroup for the cast below.
                        View parentView = selectedItem.findViewById(R.id.parentView);
                        View countView = selectedItem.findViewById(R.id.counterLayout);

                        // Starting a delayed transition before the visibility change lets the
                        // framework animate the counter appearing instead of showing it instantly.
                        TransitionManager.beginDelayedTransition((ViewGroup) parentView);

                        countView.setVisibility(View.VISIBLE);
                    }

                    // Tapping the day that is already expanded only re-shows its counter; the old
                    // item is collapsed only when a different day was expanded before.
                    if (selectedPosition != -1 && selectedPosition != position) {
                        lastSelectedItem = dayListView.getLayoutManager().findViewByPosition(selectedPosition);
                        if (lastSelectedItem != null) {
                            View parentView = lastSelectedItem.findViewById(R.id.parentView);
                            View countView = lastSelectedItem.findViewById(R.id.counterLayout);

                            TransitionManager.beginDelayedTransition((ViewGroup) parentView);

                            countView.setVisibility(View.GONE);
                        }
                    }
                    // The position is recorded only when the tapped item was found on screen, so
                    // selectedPosition keeps pointing at an item whose counter was actually made
                    // visible.
                    if (selectedItem != null) selectedPosition = position;

                }

                break;
            default:


                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_turn, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The context is taken from the container, so this relies on a non-null container being
        // passed in.
        context = container.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // initViews runs before the superclass handles onViewCreated.
        initViews();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding clears the bound list references; the null check covers a destroy that happens
        // before onCreateView ran.
        if (unbinder != null)
            unbinder.unbind();

        if (presenter != null)
            presenter.dispose();
    }

    /**
     * The plain AdapterView click callback from ItemClickListener is accepted but ignored; only
     * the ActionType overload does work.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
