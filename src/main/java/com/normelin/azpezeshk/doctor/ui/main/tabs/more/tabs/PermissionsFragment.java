/*
 * Shows a list of permission items for the signed-in doctor, loaded each time the fragment
 * resumes. onCreateView binds the views, onViewCreated attaches the inherited permissionsAdapter,
 * and onResume starts the list shimmer before asking the presenter for PROFESSIONAL data. The
 * presenter's reply arrives in onConfirmationResult, which picks between the empty layout and the
 * list. showProgress and hideProgress share one rule: the blocking progress dialog is shown only
 * while the shimmer is not, so the two loading indicators never appear together.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import java.util.List;

import api.ActionType;

public class PermissionsFragment extends BaseTabFragment {

    private Unbinder unbinder;
    private Context context;

    private int pageNumber = 1;

    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.emptyLayout)
    View emptyLayout;
    @BindView(R.id.rootLayout)
    View rootLayout;

    /**
     * Called from onViewCreated, after ButterKnife has bound listView. The adapter gets the data
     * source's English flag through setRawDate.
     */
    private void setupListView() {
        listView.setAdapter(permissionsAdapter);
        permissionsAdapter.setRawDate(dataSource.isEnglish());
    }

    /**
     * Returning true reports every touch on parentView as handled, so touches that reach it are
     * not passed on to views behind it.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public static PermissionsFragment newInstance() {
        PermissionsFragment fragment = new PermissionsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void hideProgress() {
        // Both checks allow a call after the dialog or view is gone; unbind() in the binding class
        // sets listView to null.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (listView != null && listView.isShimmerShowing()) {
            listView.hideShimmer();
        }
    }

    @Override
    public void onConfirmationResult(ActionType actionType, Object respond) {
        // Because loadData runs on every onResume, this is reached again each time the fragment
        // resumes.
        List permissionList = (List) respond;
        // A null or empty result switches to the empty state. A non-empty result switches
        // rootLayout back to visible.
        if (permissionList == null || permissionList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
            permissionsAdapter.addItems(permissionList);
        }
    }

    @Override
    public void showProgress() {
        // onResume shows the shimmer before loading, so a normal load shows only the shimmer and
        // this dialog is skipped.
        if (!listView.isShimmerShowing()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_info, container, false);
        unbinder = ButterKnife.bind(this, view);

        ViewGroup viewGroup = container;
        // The context is taken from the container, so this requires a non-null container.
        context = viewGroup.getContext();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.showShimmer();
        presenter.loadData(ActionType.PROFESSIONAL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        setupListView();
    }

}
