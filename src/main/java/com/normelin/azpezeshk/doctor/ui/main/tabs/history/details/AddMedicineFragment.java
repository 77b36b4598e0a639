/*
 * Runs a form that adds a drug to a visit's prescription or edits a drug already on it, using a
 * drug search field, a count, a consumption choice, an instruction choice and a free note.
 * onCreate passes the serialized arguments to the presenter. onViewCreated wires the listeners and
 * then fills the form from the presenter's selected drug. submit validates the form and sends
 * either an add request or an update request. The presenter holds the chosen values (drug,
 * consumption slug via setMainComplaint, and one of two instruction slots), while the views hold
 * only display text. Presenter results come back through showData, which either fills the drug
 * dropdown or closes the screen after a save.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.CustomAutoCompleteTextView;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.models.service.DrugModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import java.util.List;

import api.ActionType;

import listeners.DialogCallback;

import drugs.DrugSuggestionAdapter;

import picker.SpinnerAdapter;

import app.util.AppUtils;
import app.util.TextWatcherAdapter;

/**
 * Uses presenter, rootView, listener and confirmationDialog, which are not declared here and so
 * come from BaseVisitDetailsFragment.
 */
public class AddMedicineFragment extends BaseVisitDetailsFragment {
    /**
     * Holds the SystemClock.elapsedRealtime value of the last accepted button click. It starts at
     * 0, so the first click passes the 700 ms check.
     */
    private long mLastClickTime = 0L;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.actionBarTitleView)
    TextView actionBarTitleView;
    @BindView(R.id.medicineEdit)
    CustomAutoCompleteTextView medicineEdit;
    @BindView(R.id.countEdit)
    EditText countEdit;
    @BindView(R.id.consumptionEdit)
    AutoCompleteTextView consumptionEdit;
    @BindView(R.id.consumptionInstructionEdit)
    AutoCompleteTextView consumptionInstructionEdit;
    @BindView(R.id.consumptionInstTitle)
    TextView consumptionInstTitle;
    @BindView(R.id.instructionNoteEdit)
    EditText instructionNoteEdit;
    /**
     * Adapter for the drug dropdown, refilled with search results or favorites in showData.
     */
    private DrugSuggestionAdapter suggestionAdapter;
    /**
     * Set to true once a suggestion title is tapped, and cleared when the field empties or the
     * clear icon is tapped. While it is true, showData ignores DRUG and FAV_DRUG results, so the
     * dropdown does not reopen over the chosen drug.
     */
    private boolean drugSelected;
    private Drawable clearIcon;
    private int pendingCount = 1;

    /**
     * Wires the listeners and the consumption dropdown. It must run before populateFields, whose
     * setText calls go through the text watcher installed here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        // Catches touches on the fragment's root view.
        rootView.setOnTouchListener((v, event) -> consumeTouch(v,event));
        actionBarTitleView.setText(getString(R.string.title_add_medicine));
        // The empty argument leaves the instruction title without a dosage-form label until a drug
        // is chosen and setupConsumptionInstructions runs.
        consumptionInstTitle.setText(getString(R.string.title_medicine_amount,""));
        SpinnerAdapter consumptionAdapter = new SpinnerAdapter(presenter.getHostActivity());
        consumptionAdapter.setFilterEnabled(true);
        consumptionAdapter.setItems(presenter.getCategorySpinners());
        clearIcon = androidx.core.content.ContextCompat.getDrawable(presenter.getHostActivity(), R.drawable.ic_x_accent);
        consumptionEdit.setAdapter(consumptionAdapter);
        consumptionEdit.setOnClickListener(this::showConsumptionDropDown);
        // Only the chosen item's slug is stored in the presenter; submit reads that slug, not the
        // field text.
        consumptionEdit.setOnItemClickListener((parent, view, position, id) -> onConsumptionSelected(consumptionAdapter,parent,view,position,id));
        suggestionAdapter = new DrugSuggestionAdapter(presenter.getHostActivity());
        medicineEdit.setOnClickListener(this::onMedicineClick);
        medicineEdit.setDrawableClickListener(this::onDrawableClick);
        // Empty text resets the selection and shows favorites. Three or more characters show the
        // clear icon and start a search; one or two characters change nothing. For example, "am"
        // does nothing and "amo" calls loadOriginDrugs with "amo". A title set by
        // onSuggestionClick also triggers this search, and showData drops that result if it
        // arrives after drugSelected is set.
        medicineEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() == 0) {
                    drugSelected = false;
                    consumptionInstTitle.setText(getString(R.string.title_medicine_amount,""));
                    presenter.loadFavorites(ActionType.FAV_DRUG);
                    medicineEdit.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                } else if (editable.length() >= 3) {
                    // The clear icon goes in the right-hand slot, which onMedicineTouch and
                    // onDrawableClick test.
                    medicineEdit.setCompoundDrawablesWithIntrinsicBounds(null,null,clearIcon,null);
                    // The padding value is in pixels.
                    medicineEdit.setCompoundDrawablePadding(16);
                    presenter.loadOriginDrugs(ActionType.DRUG,editable.toString());
                }
            }
        });
        medicineEdit.setOnTouchListener(this::onMedicineTouch);
        suggestionAdapter.setItemClickListener((view, position) -> onSuggestionClick(view,position));
    }

    /**
     * Fills the form only in edit mode, when the selected prescription drug has a slug; a new drug
     * returns at once. Saved values are copied into both the views and the presenter's slots,
     * because submit reads the presenter. Type S shows a subcategory title and fills the
     * illness-history slot; other types show a times title and fill the search-query slot from
     * numberOfPeriod.
     */
    private void populateFields() {
        if (presenter.getSelectedDrug().getSlug() == null) return;
        medicineEdit.setText(presenter.getSelectedDrug().getDrug().getProduct_name());
        countEdit.setText(String.valueOf(presenter.getSelectedDrug().getCount()));
        consumptionEdit.setText(presenter.getCategoryTitle(presenter.getSelectedDrug().getConsumption()));
        consumptionInstructionEdit.setText(presenter.getSelectedDrug().getType() == DrugModel.Types.S ?
                presenter.getSubcategoryTitle(presenter.getSelectedDrug().getConsumptionInstruction()) :
                presenter.findTimesTitle(presenter.getSelectedDrug().getType(),presenter.getSelectedDrug().getNumberOfPeriod()));
        instructionNoteEdit.setText(presenter.getSelectedDrug().getInstructionsForPatient());
        // Selects the saved drug in the presenter, as onSuggestionClick does for a new pick,
        // before setupConsumptionInstructions reads the current drug's type.
        presenter.selectDrug(presenter.getSelectedDrug().getDrugSlug());
        presenter.setMainComplaint(presenter.getSelectedDrug().getConsumption());
        presenter.setIllnessHistory(presenter.getSelectedDrug().getConsumptionInstruction());
        if (presenter.getSelectedDrug().getType() != DrugModel.Types.S)
            presenter.setSearchQuery(String.valueOf(presenter.getSelectedDrug().getNumberOfPeriod()));
        setupConsumptionInstructions();
    }

    // Swallows touches so they don't reach the views behind this fragment.
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void showConsumptionDropDown(View v) {
        // Hides the keyboard so it does not cover the dropdown. Clearing the error removes any
        // mark left by submit.
        AppUtils.hideKeyboard(requireActivity());
        consumptionEdit.showDropDown();
        consumptionEdit.setError(null);
    }

    private void onConsumptionSelected(SpinnerAdapter consumptionAdapter, AdapterView<?> parent, View view, int position, long id) {
        // A null item is ignored, so the previously stored consumption slug stays.
        SpinnerModel selectedItem = consumptionAdapter.getItem(position);
        if (selectedItem != null) {
            consumptionEdit.dismissDropDown();
            presenter.setMainComplaint(selectedItem.getSlug());
        }
    }

    private void onMedicineClick(View v) {
        presenter.loadFavorites(ActionType.FAV_DRUG);
    }

    private void onDrawableClick(CustomAutoCompleteTextView.DrawableClickListener.DrawablePosition target) {
        // Clearing the text sends the watcher into its empty branch, which resets the selection
        // and reloads favorites.
        if (target == CustomAutoCompleteTextView.DrawableClickListener.DrawablePosition.RIGHT) {
            AppUtils.clearTexts(medicineEdit);
        }
    }

    // A tap on the right compound drawable resets the selection and shows the favorites again.
    private boolean onMedicineTouch(View v, MotionEvent event) {
        // Acts only when the finger lifts, and only while a right compound drawable is present.
        // Returning false lets the view still handle the touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (medicineEdit.getCompoundDrawables()[2] != null) {
                // X is relative to the view, so the hit zone is a right-hand strip as wide as the
                // icon. For example, a 300 px field with a 40 px icon accepts x of 260 or more.
                if (event.getX() >= (medicineEdit.getRight() - medicineEdit.getLeft() - medicineEdit.getCompoundDrawables()[2].getBounds().width())) {
                    drugSelected = false;
                    presenter.loadFavorites(ActionType.FAV_DRUG);
                    medicineEdit.setError(null);
                }
            }
        }
        return false;
    }

    /**
     * The clicked child view's id picks the action. The star toggles the item's favorite state;
     * the title chooses the drug.
     */
    private void onSuggestionClick(View view, int position) {
        SpinnerModel currentItem = suggestionAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.starIcon: {
                AppCompatImageView starIcon = view.findViewById(R.id.starIcon);
                // The icon flips at once from the item's current isSelected state, before the
                // favorite request is answered.
                starIcon.setImageResource(currentItem.isSelected() ? R.drawable.ic_star_empty : R.drawable.ic_star_full);
                presenter.toggleFavoriteDrug(currentItem.isSelected() ? ActionType.REMOVE_FAVORITE_DRUG : ActionType.ADD_FAVORITE_DRUG,
                        currentItem.getSlug());
                break;
            }
            // Choosing a drug clears the old instruction text and both presenter instruction
            // slots, because the instruction list depends on the new drug's type.
            case R.id.titleView: {
                presenter.selectDrug(currentItem.getSlug());
                medicineEdit.setText(currentItem.getTitle());
                medicineEdit.dismissDropDown();
                medicineEdit.clearFocus();
                drugSelected = true;
                AppUtils.clearTexts(consumptionInstructionEdit);
                presenter.setIllnessHistory(null);
                presenter.setSearchQuery(null);
                setupConsumptionInstructions();
                break;
            }
        }
    }

    private void onConsumptionInstructionClick(View view) {
        consumptionInstructionEdit.showDropDown();
        consumptionInstructionEdit.setError(null);
    }

    /**
     * The chosen slug goes into one of two presenter slots by the current drug's type: S uses
     * illnessHistory, other types use searchQuery. submit reads the slots the same way.
     */
    private void onConsumptionInstructionSelected(SpinnerAdapter consumptionAdapter, AdapterView<?> parent, View view, int position, long id) {
        SpinnerModel selectedItem = consumptionAdapter.getItem(position);
        if (selectedItem != null) {
            consumptionInstructionEdit.dismissDropDown();
            if (presenter.getCurrentDrug().getType() == DrugModel.Types.S) {
                presenter.setIllnessHistory(selectedItem.getSlug());
            } else {
                presenter.setSearchQuery(selectedItem.getSlug());
            }
        }
    }

    /**
     * Packs the four models into the arguments under HistoryDetailsActivity's keys for onCreate to
     * read back. A selectedDrug with a non-null slug opens the form in edit mode.
     */
    public static AddMedicineFragment newInstance(VisitModel.ResultModel currentVisit,
                                                  DrugModel.MedicationDrugItem selectedDrug,
                                                  GeneralModel.ResultModel categoriesResult,
                                                  GeneralModel.ResultModel subcategoriesResult) {
        AddMedicineFragment fragment = new AddMedicineFragment();
        Bundle args = new Bundle();
        args.putSerializable(HistoryDetailsActivity.ARG_VISIT, currentVisit);
        args.putSerializable(HistoryDetailsActivity.ARG_MEDICATION_DRUG, selectedDrug);
        args.putSerializable(HistoryDetailsActivity.ARG_CATEGORIES, categoriesResult);
        args.putSerializable(HistoryDetailsActivity.ARG_SUBCATEGORIES, subcategoriesResult);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks drug, count, consumption and instruction in that order, flags only the first missing
     * one and scrolls to the top. For example, an empty count and an empty consumption mark only
     * countEdit. When every check passes, it adds the drug if the selected drug has no slug and
     * otherwise updates it; showData handles the reply.
     */
    void submit() {
        String drugSlug = presenter.getCurrentDrug().getDrugSlug();
        String mainComplaint = presenter.getMainComplaint();
        String illnessHistory = presenter.getIllnessHistory();
        String instruction = presenter.getSearchQuery();
        String count = countEdit.getText().toString().trim();
        String instructionNotes = instructionNoteEdit.getText().toString().trim();
        if (TextUtils.isEmpty(drugSlug)) {
            medicineEdit.setError(getString(R.string.text_error_select_drug));
        } else if (TextUtils.isEmpty(count)) {
            countEdit.setError(getString(R.string.text_error_refill));
        } else if (TextUtils.isEmpty(mainComplaint)) {
            consumptionEdit.setError(getString(R.string.text_error_consumption));
        } else if (TextUtils.isEmpty(illnessHistory)&&TextUtils.isEmpty(instruction)) {
            consumptionInstructionEdit.setError(getString(R.string.text_error_consumption_ins));
        } else {
            if (presenter.getSelectedDrug().getSlug() == null) {
                presenter.addDrugToPrescription(ActionType.MEDICATION_DRUG,presenter.getVisit().getVisitSlug(),
                        drugSlug,count,mainComplaint,(presenter.getCurrentDrug().getType()==DrugModel.Types.S?illnessHistory:instruction),
                        instructionNotes);
            } else {
                presenter.updatePrescriptionDrug(ActionType.EDIT_MEDICINE,presenter.getSelectedDrug().getSlug(),drugSlug, count,
                        mainComplaint,(presenter.getCurrentDrug().getType()==DrugModel.Types.S?illnessHistory:instruction),
                        instructionNotes);
            }
            // Returning here skips the scroll-to-top, which is kept for validation errors.
            return;
        }
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Rebuilds the instruction dropdown for the current drug's type. S lists subcategories under
     * an amount title; other types list times from the presenter under a times title, with no type
     * label for O. Each call makes a new adapter, and the item listener captures it, so a
     * selection reads from the list it was built with.
     */
    void setupConsumptionInstructions() {
        SpinnerAdapter consumptionAdapter = new SpinnerAdapter(presenter.getHostActivity());
        consumptionAdapter.setFilterEnabled(true);
        switch (presenter.getCurrentDrug().getType()) {
            case S: {
                consumptionInstTitle.setText(getString(R.string.title_medicine_amount,presenter.getCurrentDrug().getType().getContent()));
                consumptionAdapter.setItems(presenter.getSubcategorySpinners());
                break;
            }
            default: {
                consumptionInstTitle.setText(getString(R.string.title_medicine_times,
                        presenter.getCurrentDrug().getType() == DrugModel.Types.O?"":presenter.getCurrentDrug().getType().getContent()));
                consumptionAdapter.setItems(presenter.buildTimesSpinners(presenter.getCurrentDrug().getType()));
                break;
            }
        }
        consumptionInstructionEdit.setAdapter(consumptionAdapter);
        consumptionInstructionEdit.setOnClickListener(this::onConsumptionInstructionClick);
        consumptionInstructionEdit.setOnItemClickListener((parent, view, position, id) -> onConsumptionInstructionSelected(consumptionAdapter,parent,view,position,id));
    }

    @Override
    public void showMessage(ActionType actionType, Object data) {
        super.showMessage(actionType, data);
    }

    /**
     * DRUG results and FAV_DRUG favorites both refill the drug dropdown unless a drug is already
     * chosen. A completed add or edit hides the keyboard and closes the form.
     */
    @Override
    public void showData(ActionType actionType, Object data) {
        switch (actionType) {
            case DRUG:
            case FAV_DRUG: {
                if (!drugSelected) {
                    // For these two action types, data is taken to be a List of SpinnerModel.
                    suggestionAdapter.setItems((List<SpinnerModel>) data);
                    // The adapter is attached only here, so the field has no dropdown before the
                    // first result arrives.
                    medicineEdit.setAdapter(suggestionAdapter);
                    medicineEdit.showDropDown();
                }
                break;
            }
            case EDIT_MEDICINE:
            case MEDICATION_DRUG: {
                AppUtils.hideKeyboard(presenter.getHostActivity());
                presenter.getHostActivity().onBackPressed();
            }
        }
    }

    /**
     * Takes the host activity as the DetailsListener. A host that does not implement it leaves
     * listener unset and prints the stack trace.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                listener = (DetailsListener)activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.acceptButton,R.id.backButton})
    public void onClicks(View view) {
        // Ignore repeated clicks within 700 ms.
        if (SystemClock.elapsedRealtime() - mLastClickTime <= 700) return;
        // Only accepted clicks update the timestamp, so gaps are measured from the last accepted
        // click. For example, with an accepted click at T, a tap at T+500 is ignored and a tap at
        // T+800 is accepted.
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.acceptButton: {
                submit();
                break;
            }
            // With no drug chosen there is nothing to keep, so the screen closes at once.
            // Otherwise a dialog asks whether to save: confirm runs submit, which stays on the
            // form if validation fails, and cancel leaves without saving.
            case R.id.backButton: {
                if (TextUtils.isEmpty(presenter.getCurrentDrug().getDrugSlug())) {
                    presenter.getHostActivity().onBackPressed();
                } else {
                    confirmationDialog.setContent(getString(R.string.dialog_title_save_data),getString(R.string.dialog_desc_save_data), ActionType.CONFIRMATION);
                    confirmationDialog.setCallback(new DialogCallback() {
                        @Override
                        public void onCancel() {
                            presenter.getHostActivity().onBackPressed();
                        }

                        @Override
                        public void onConfirm() {
                            submit();
                        }
                    });
                    confirmationDialog.show();
                }
                break;
            }
        }
    }

    /**
     * Loads the presenter state from the arguments before any view exists, since setupViews and
     * populateFields read it later. Without arguments, the presenter is left untouched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            presenter.initVisit((VisitModel.ResultModel) getArguments().getSerializable(HistoryDetailsActivity.ARG_VISIT));
            presenter.setSelectedDrug((DrugModel.MedicationDrugItem) getArguments().getSerializable(HistoryDetailsActivity.ARG_MEDICATION_DRUG));
            presenter.setCategoriesResult((GeneralModel.ResultModel) getArguments().getSerializable(HistoryDetailsActivity.ARG_CATEGORIES));
            presenter.setSubcategoriesResult((GeneralModel.ResultModel) getArguments().getSerializable(HistoryDetailsActivity.ARG_SUBCATEGORIES));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_add_medicine, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding happens here rather than in onDestroyView. The null check covers a fragment whose
     * view was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * setupViews must come first, so the watcher, clear icon and listeners exist when
     * populateFields sets the saved values.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        populateFields();
    }
}
