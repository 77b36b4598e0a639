/*
 * Shows the service categories as toggleable chips and keeps the presenter in step with taps. Each
 * onResume asks the presenter to load the list. onCategoriesLoaded then rebuilds the chip group
 * from scratch, tagging each chip with its category slug. A tap looks the slug up in the
 * presenter's current categories: an active match is removed and deactivated, and anything else is
 * added and activated. Each branch also recolors the chip to match.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.CustomChip;
import com.normelin.azpezeshk.doctor.models.service.CategoryModel;

import java.util.List;

import api.ActionType;

public class CategoryFragment extends BaseTabFragment {
    @BindView(R.id.parentView)
    View parentView;

    @BindView(R.id.mainChips)
    ChipGroup mainChips;

    private Unbinder unbinder;

    private Context context;

    /**
     * Source of chip view ids. Ids are pre-incremented, so the first chip gets 1001. The counter
     * is never reset, so ids keep rising across reloads.
     */
    int chipIdCounter = 1000;

    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The context comes from the container passed to onCreateView.
        context = container.getContext();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields. A guard is needed because onCreateView may not
        // have run before onDestroy.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Categories are reloaded on every resume, so returning to the tab rebuilds the chips from
        // fresh data.
        presenter.loadCategories(ActionType.CATEGORY_LIST);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view consumes every touch that reaches it, so touches on empty areas don't pass
        // through to views beneath this fragment.
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        setupListeners();
    }

    private void setupListeners() {
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private static boolean matchesCategory(View v,CategoryModel.Category c){
        // A chip matches only when its tag equals the category slug and that category is active.
        // An inactive category with the same slug counts as no match.
        return c.getSlug().equals(v.getTag())&&c.isActive();
    }

    private void onCategoryChipClick(View v){
        // The check runs against the presenter's list, not the chip's checked state. For example,
        // a chip tagged "a" whose category is active takes the remove branch; if "a" is inactive
        // or missing, the add branch runs.
        if (presenter.getCategories().stream().anyMatch(c -> matchesCategory(v,c))) {
            presenter.removeCategory(ActionType.CATEGORY_REMOVE, (String) v.getTag());
            // Tag is cast to String; it is set from the slug in addCategoryChip.
            presenter.deactivateCategory((String) v.getTag());
            ((Chip) v).setChecked(false);
            ((Chip) v).setTextColor(ContextCompat.getColor(presenter.getContext(), R.color.black));
            ((Chip) v).setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(presenter.getContext(), R.color.white)));
        } else {
            presenter.addCategory(ActionType.CATEGORY_ADD, (String) v.getTag());
            ((Chip) v).setChecked(true);
            ((Chip) v).setTextColor(ContextCompat.getColor(presenter.getContext(), R.color.white));
            ((Chip) v).setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(presenter.getContext(), R.color.colorPrimary)));
            // Unlike the remove branch, the local active flag is updated here after the chip is
            // restyled.
            presenter.activateCategory((String) v.getTag());
        }
    }

    private void addCategoryChip(CategoryModel.Category category) {
        // The chip is inflated with the group as parent but not attached (attachToRoot false), and
        // is added explicitly below.
        CustomChip chip = (CustomChip) getLayoutInflater().inflate(R.layout.chip_layout, mainChips, false);
        chip.setId(++chipIdCounter);
        chip.setTag(category.getSlug());
        chip.setSingleLine(true);
        chip.setCheckedIconVisible(false);
        // The checked state comes from the category's active flag. The text always starts black;
        // the colors change only in onCategoryChipClick.
        chip.setChecked(category.isActive());
        chip.setText(category.getTitle());
        chip.setTextColor(ContextCompat.getColor(presenter.getContext(), R.color.black));
        chip.setOnClickListener(this::onCategoryChipClick);
        mainChips.addView(chip);
    }

    @Override
    public void onCategoriesLoaded(List<CategoryModel.Category> categories) {
        // Clearing first keeps repeated loads, such as one per onResume, from stacking duplicate
        // chips.
        mainChips.removeAllViews();
        categories.forEach(category -> addCategoryChip(category));
    }

    @Override
    public void hideProgress() {
        // Dismisses only a dialog that exists and is showing, so a hide without a prior show does
        // nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showConfirmation(ActionType actionType, Object data) {
        // The data object is shown as the dialog message and must be a String.
        confirmationDialog.setContent(null, (String) data, ActionType.WARNING);
        confirmationDialog.setPositiveButtonText(getString(R.string.button_title_yes));
        confirmationDialog.setMessageGravity(Gravity.CENTER);
        confirmationDialog.show();
    }

    @Override
    public void onConfirmationResult(ActionType actionType, Object data) {
        // Ignores results arriving after the fragment has left its activity.
        if (!isAdded()) return;
        switch (actionType) {
        }
    }

    @Override
    public void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
