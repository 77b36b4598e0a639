/*
 * Lists the doctor's licenses in a shimmer recycler view and hands add and edit actions to the
 * host activity. onAttach casts the host activity to DegreesListener, which receives the
 * add-button tap and the edit-button tap on a row. Each onResume shows the shimmer and asks the
 * presenter to load licenses. onConfirmationResult then either replaces the list or removes one
 * deleted row. A row's delete button asks for confirmation first and passes the slug and row
 * position to the presenter. hideProgress clears both the dialog and the shimmer.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.todkars.shimmer.ShimmerRecyclerView;

import java.util.List;

import listeners.DialogCallback;

import api.ActionType;

public class DegreesFragment extends BaseTabFragment {
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    @BindView(R.id.acceptButton)
    View acceptButton;

    private int currentPage = 1;

    private Context context;

    private long lastClickTime = 0;

    private Unbinder unbinder;

    public static DegreesFragment newInstance() {
        DegreesFragment moreInfoFragment = new DegreesFragment();
        Bundle args = new Bundle();
        moreInfoFragment.setArguments(args);
        return moreInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = container.getContext();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer acts as the loading indicator for this load; hideProgress turns it off, and
        // showProgress skips the dialog while it is showing.
        listView.showShimmer();
        presenter.loadLicenses(ActionType.LICENCE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        setupList();
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void setupList() {
        acceptButton.setVisibility(View.VISIBLE);
        listView.setAdapter(degreesAdapter);
        // The adapter is told whether the data source is in English, which sets its raw-dates
        // flag.
        degreesAdapter.setRawDates(dataSource.isEnglish());
        degreesAdapter.setItemListener(this);
        // With nested scrolling off, the list scrolls together with its parent rather than on its
        // own.
        listView.setNestedScrollingEnabled(false);
    }

    @OnClick(R.id.acceptButton)
    void onClicks() {
        // Drops a tap within 700 ms of the last handled one.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // If the host activity does not implement DegreesListener, onAttach leaves degreesListener
        // unassigned by this class.
        degreesListener.onAddClick();
    }

    @Override
    public void onItemClick(ActionType actionType, AdapterView<?> adapterView, View view, int i, long l) {
        // The row is chosen by position, and the action by which child view in the row was
        // clicked.
        ProfileModel.License license = degreesAdapter.getItem(i);
        switch (view.getId()) {
            case R.id.editButton:
                degreesListener.onEditLicense(license);
                break;
            case R.id.deleteButton:
                confirmationDialog.setContent(null, getString(R.string.dialog_title_delete_item), ActionType.CONFIRMATION);
                confirmationDialog.setPositiveButtonText(getString(R.string.button_title_yes));
                confirmationDialog.setMessageGravity(Gravity.CENTER);
                // The callback captures the license slug and row position i. The delete request is
                // sent only when the user confirms.
                confirmationDialog.setCallback(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteLicense(ActionType.DELETE_LICENSE_DEGREE, license.getSlug(),
                                i);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                confirmationDialog.show();
                break;
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (listView != null && listView.isShimmerShowing())
            listView.hideShimmer();
    }

    @Override
    public void onConfirmationResult(ActionType actionType, Object data) {
        // A delete result carries the removed row's index as an Integer. Any other result is taken
        // as the full list to display.
        if (actionType == ActionType.DELETE_LICENSE_DEGREE) {
            degreesAdapter.removeItem((Integer) data);
        } else {
            degreesAdapter.setItems((List) data);
        }
    }

    @Override
    public void showProgress() {
        // The dialog is skipped while the shimmer is showing, so the first load shows one
        // indicator, not two.
        if (!listView.isShimmerShowing() && !progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A host activity that does not implement DegreesListener is not fatal here: the
            // ClassCastException is printed and attachment continues.
            try {
                degreesListener = (DegreesListener) activity;
            } catch (final ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Implemented by the host activity to handle adding a license and editing a given one.
     */
    public interface DegreesListener {
        void onAddClick();

        void onEditLicense(ProfileModel.License degree);
    }

}
