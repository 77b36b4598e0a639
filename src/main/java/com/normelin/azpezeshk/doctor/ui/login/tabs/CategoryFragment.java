/*
 * Registration step where the user picks categories as chips, with each chip's tag holding the
 * category slug. Every resume asks the presenter for the list, and onCategoriesLoaded rebuilds the
 * chip group from it. Tapping a chip looks up its slug among the presenter's categories. An active
 * match is removed and deactivated; anything else is added and activated. The chip's checked state
 * and colours are switched to match. The accept button only moves the host to the calendar step
 * and sends nothing itself.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.CustomChip;
import com.normelin.azpezeshk.doctor.models.service.CategoryModel;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.BaseTabFragment;

import java.util.List;

import api.ActionType;

public class CategoryFragment extends BaseTabFragment {

    @BindView(R.id.mainChips)
    ChipGroup mainChips;
    @BindView(R.id.acceptButton)
    AppCompatButton acceptButton;

    @BindView(R.id.parentView)
    View parentView;

    private Context context;
    private Unbinder unbinder;

    /**
     * Source of chip view ids. Pre-increment makes the first chip 1001, and the counter is never
     * reset, so chips from a later load get fresh ids: after a first load of three, a second load
     * starts at 1004.
     */
    int chipIdCounter = 1_000;

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true; // the listener has consumed the event
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = container.getContext();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null when onCreateView never ran. The guard avoids calling unbind on it,
        // and a binding may only be unbound once.
        if (this.unbinder != null)
            this.unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches on the background are consumed here, so they never reach what lies beneath this
        // layout.
        parentView.setOnTouchListener(CategoryFragment::consumeTouch);
        setupAcceptButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; onCategoriesLoaded replaces the chips.
        presenter.loadCategories(ActionType.CATEGORY_LIST);
    }

    private void setupAcceptButton() {
        acceptButton.setText(getString(R.string.text_loading_continue));
        acceptButton.setVisibility(View.VISIBLE);
        acceptButton.setOnClickListener(this::onAcceptClicked);
    }

    private void onAcceptClicked(View view) {
        hostListener.navigate(ActionType.REGISTER_STEP_CALENDAR);
    }

    private void onChipClicked(View chipView) {

        // A chip counts as selected only if the presenter holds a category with this slug that is
        // also active. A category that matches but is inactive goes down the add branch.
        if (presenter.getCategories().stream().anyMatch(category ->
                matchesCategory(chipView, category))) {

            // Deselect: the presenter drops the slug, then the chip is restyled as unchecked, with
            // black text on white.
            presenter.removeCategory(ActionType.CATEGORY_REMOVE,
                    (String) chipView.getTag());
            presenter.deactivateCategory((String) chipView.getTag());
            Chip chipButton = (Chip) chipView;
            chipButton.setChecked(false);
            chipButton.setTextColor(ContextCompat.getColor(
                    presenter.getContext(), R.color.black));
            chipButton.setChipBackgroundColor(ColorStateList.valueOf(
                    ContextCompat.getColor(presenter.getContext(), R.color.white)));

        } else {
            // Select: the presenter adds the slug, then the chip is restyled as checked, with
            // white text on the primary colour.
            presenter.addCategory(ActionType.CATEGORY_ADD, (String) chipView.getTag());
            Chip chipButton = (Chip) chipView;
            chipButton.setChecked(true);
            chipButton.setTextColor(ContextCompat.getColor(
                    presenter.getContext(), R.color.white));
            chipButton.setChipBackgroundColor(ColorStateList.valueOf(
                    ContextCompat.getColor(presenter.getContext(), R.color.colorPrimary)));

            presenter.activateCategory((String) chipView.getTag());


        }
    }

    private static boolean matchesCategory(View chipView,
                                           CategoryModel.Category category) {
        // The slug is the receiver of equals, so a chip with a null tag yields false rather than
        // throwing.
        return category.getSlug().equals(
                chipView.getTag()) && category.isActive();
    }

    private void addChip(CategoryModel.Category category) {

        // Inflated with mainChips as parent so its layout params fit the group, but not attached;
        // addView attaches it below.
        CustomChip chip = (CustomChip) getLayoutInflater().inflate(R.layout.chip_layout,
                mainChips, false);
        chip.setId(++chipIdCounter);
        chip.setTag(category.getSlug());
        chip.setSingleLine(true);
        chip.setCheckedIconVisible(false);
        // The checked state follows the category's active flag, while the text starts black
        // whatever that flag is.
        chip.setChecked(category.isActive());
        chip.setText(category.getTitle());
        chip.setTextColor(ContextCompat.getColor(
                presenter.getContext(), R.color.black));
        chip.setOnClickListener(this::onChipClicked);

        mainChips.addView(chip);
    }

    @Override
    public void onCategoriesLoaded(List<CategoryModel.Category> categories) {
        // One chip per category in list order; the chips of an earlier load are replaced.
        mainChips.removeAllViews();
        categories.forEach(category -> addChip(category));
    }

    @Override
    public void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showConfirmation(ActionType actionType, Object confirmationValue) {

        // The value becomes the message text, so it must be a String; no title is set.
        confirmationDialog.setContent(null,
                (String) confirmationValue,
                ActionType.WARNING);
        confirmationDialog.setButtonText(getString(R.string.button_title_yes));
        confirmationDialog.setMessageGravity(17);
        confirmationDialog.show();

    }

    @Override
    public void onConfirmationResult(ActionType actionType, Object confirmationValue) {
        // Returns early once the fragment is detached, so no view is touched.
        if (!isAdded())
            return;

        switch (actionType) {

        }
    }
}
