/*
 * Form for adding or editing one license or degree entry on the profile. newInstance stores a mode
 * and an optional License in the arguments, and onCreate hands the License to the presenter.
 * populateFields then either starts a blank License or copies the existing one into the fields.
 * Country, state, city, grade and major lists are fetched through the presenter, and each reply
 * arrives in onConfirmationResult, which builds a searchable adapter. Picking an item writes its
 * slug onto the presenter's License and, for country and state, fetches the next level down. The
 * date is picked in one of two bottom sheets chosen by language, and accept validates the texts
 * before posting or putting.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.utilities.persianSpinnerDatePicker.PersianDatePicker;

import java.util.Date;
import java.util.Locale;

import slide.SlideDialog;
import slide.SlideDialogBuilder;

import picker.SpinnerAdapter;

import api.ActionType;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.PersianCalendar;

import calendar.ShamsiDate;

import listeners.DialogCallback;

public class AddLicenseDegreeFragment extends BaseTabFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AddLicenseDegreeFragment.
     */
    public static AddLicenseDegreeFragment newInstance(int mode, ProfileModel.License license) {
        AddLicenseDegreeFragment fragment = new AddLicenseDegreeFragment();
        Bundle args = new Bundle();
        // Mode 0 means add and any other value means edit. onCreate reads it back and the accept
        // branch of onClicks checks it.
        args.putInt("param1", mode);
        // The License may be null. populateFields then installs an empty one.
        args.putSerializable("param2", license);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.parentView)
    View parentView;

    @BindView(R.id.typeEdit)
    EditText typeEdit;

    @BindView(R.id.countyEdit)
    AutoCompleteTextView countryEdit;

    @BindView(R.id.stateEdit)
    AutoCompleteTextView stateEdit;

    @BindView(R.id.cityEdit)
    AutoCompleteTextView cityEdit;

    @BindView(R.id.majorEdit)
    AutoCompleteTextView majorEdit;

    @BindView(R.id.gradeEdit)
    AutoCompleteTextView gradeEdit;

    @BindView(R.id.dateEdit)
    TextView dateEdit;

    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;

    @BindView(R.id.datePicker)
    PersianDatePicker datePicker;

    @BindView(R.id.datePicker_en)
    DatePicker datePickerEN;

    @BindView(R.id.slideDatePicker)
    View slideDatePicker;

    @BindView(R.id.slideDatePicker_en)
    View slideDatePickerEN;


    private Context context;
    private Unbinder unbinder;
    /**
     * 0 posts a new entry and anything else updates the existing one. It defaults to 0 when the
     * argument is missing.
     */
    private int requestMode;
    /**
     * Elapsed-realtime of the last click let through. It is shared by every button handled in
     * onClicks, so the 700 ms window spans buttons.
     */
    private long lastClickTime = 0;

    /**
     * Bottom sheets around the Persian and Gregorian pickers. They stay null until populateFields
     * runs from onViewCreated.
     */
    private SlideDialog datePickerSheet;
    private SlideDialog datePickerSheetEN;

    /**
     * Runs from onViewCreated, after onCreate has put the argument License on the presenter. With
     * no License it installs an empty one, so the selection handlers and the date handler always
     * have an object to write slugs and the date into. Otherwise it copies the stored titles into
     * the fields. The date is shown unchanged in English, or converted with
     * DateUtils.toPersianDateFromSlash in the other language.
     */
    private void populateFields() {
        if (presenter.getLicense() == null) {
            presenter.setLicense(new ProfileModel.License());
        } else {
            typeEdit.setText(presenter.getLicense().getNameLearningCenter());
            countryEdit.setText(presenter.getLicense().getCountryTitle());
            stateEdit.setText(presenter.getLicense().getStateTitle());
            cityEdit.setText(presenter.getLicense().getCityTitle());
            gradeEdit.setText(presenter.getLicense().getGradeTitle());
            majorEdit.setText(presenter.getLicense().getMajorTitle());
            dateEdit.setText(dataSource.isEnglish() ? presenter.getLicense().getBornLicenceDate() : DateUtils.toPersianDateFromSlash(presenter.getLicense().getBornLicenceDate()));

            // For a saved entry with a country slug, states and cities are requested at once.
            // Their lists are then ready without the user picking the country and state again.
            if (!TextUtils.isEmpty(presenter.getLicense().getCountrySlug())) {
                presenter.fetchStates(ActionType.STATES, presenter.getLicense().getCountrySlug());
                presenter.fetchCities(ActionType.CITIES, presenter.getLicense().getStateSlug());
            }
        }

        // Both sheets start hidden and are shown only from the dateEdit click.
        datePickerSheet = new SlideDialogBuilder(slideDatePicker)
                .setGravity(Gravity.BOTTOM)
                .setDismissible(true)
                .setDismissible(false)
                .setState(SlideDialog.State.HIDDEN)
                .build();

        datePickerSheetEN = new SlideDialogBuilder(slideDatePickerEN)
                .setGravity(Gravity.BOTTOM)
                .setDismissible(true)
                .setDismissible(false)
                .setState(SlideDialog.State.HIDDEN)
                .build();

        // The Persian picker spans years 1300 through the current Shamsi year. The Gregorian
        // picker's maximum is the current time, so neither picker offers a year or date past
        // today.
        datePicker.setMinYear(1300);
        datePicker.setMaxYear(new ShamsiDate().getYear());
        datePickerEN.setMaxDate((new Date()).getTime());
    }

    /**
     * Always true, so touches on the form background are consumed and do not reach views behind
     * it.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Clicking the field opens its list and clears any validation error shown on it. State, city,
     * grade and major follow the same pattern.
     */
    private void showCountryDropDown(View view) {
        countryEdit.showDropDown();
        countryEdit.setError(null);
    }

    /**
     * Stores the chosen country's slug on the License and requests that country's states. The
     * STATES reply then replaces the state field's adapter. Nothing happens when the adapter has
     * no item at i.
     */
    private void onCountrySelected(SpinnerAdapter adapter, AdapterView<?> adapterView, View view, int i, long l) {
        SpinnerModel model = adapter.getItem(i);
        if (model != null) {
            countryEdit.dismissDropDown();
            presenter.fetchStates(ActionType.STATES, model.getSlug());
            presenter.getLicense().setCountrySlug(model.getSlug());
        }
    }

    private void showStateDropDown(View view) {
        stateEdit.showDropDown();
        stateEdit.setError(null);
    }

    /**
     * Works like the country handler one level down: stores the state slug and requests that
     * state's cities.
     */
    private void onStateSelected(SpinnerAdapter adapter, AdapterView<?> adapterView, View view, int i, long l) {
        SpinnerModel model = adapter.getItem(i);
        if (model != null) {
            stateEdit.dismissDropDown();
            presenter.fetchCities(ActionType.CITIES, model.getSlug());
            presenter.getLicense().setStateSlug(model.getSlug());
        }
    }

    private void showCityDropDown(View view) {
        cityEdit.showDropDown();
        cityEdit.setError(null);
    }

    /**
     * Last level of the chain: only the city slug is stored and nothing more is requested.
     */
    private void onCitySelected(SpinnerAdapter adapter, AdapterView<?> adapterView, View view, int i, long l) {
        SpinnerModel model = adapter.getItem(i);
        if (model != null) {
            cityEdit.dismissDropDown();
            presenter.getLicense().setCitySlug(model.getSlug());
        }
    }

    private void showGradeDropDown(View view) {
        gradeEdit.showDropDown();
        gradeEdit.setError(null);
    }

    /**
     * Grade and major only record their slug on the License. The accept check looks at the typed
     * text of each field, not at the slug.
     */
    private void onGradeSelected(SpinnerAdapter adapter, AdapterView<?> adapterView, View view, int i, long l) {
        SpinnerModel model = adapter.getItem(i);
        if (model != null) {
            gradeEdit.dismissDropDown();
            presenter.getLicense().setGradeSlug(model.getSlug());
        }
    }

    private void showMajorDropDown(View view) {
        majorEdit.showDropDown();
        majorEdit.setError(null);
    }

    private void onMajorSelected(SpinnerAdapter adapter, AdapterView<?> adapterView, View view, int i, long l) {
        SpinnerModel model = adapter.getItem(i);
        if (model != null) {
            majorEdit.dismissDropDown();
            presenter.getLicense().setMajorSlug(model.getSlug());
        }
    }


    /**
     * Error path from the presenter. The button switches to ERROR, and obj, which must be a
     * String, becomes the dialog message. Confirming returns the button to NORMAL so accept can be
     * pressed again.
     */
    @Override
    public void showConfirmation(ActionType actionType, Object obj) {
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
        confirmationDialog.setContent(null, (String) obj, ActionType.ATTENTION);
        confirmationDialog.setPositiveButtonText(getString(R.string.button_title_yes));
        confirmationDialog.setCallback(new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
            }
        });
        confirmationDialog.show();
    }

    @Override
    public void onConfirmationResult(ActionType actionType, Object obj) {
        switch (actionType) {
            // An add succeeded. Loading stops, and confirming the dialog goes back to the previous
            // screen.
            case POST_LICENSE_DEGREE:
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
                confirmationDialog.setContent
                        (
                                getString(R.string.dialog_title),
                                getString(R.string.dialog_desc_add_profile_success),
                                ActionType.ATTENTION
                        );
                // Only the add-success branch sets centre gravity on the shared dialog.
                confirmationDialog.setGravity(Gravity.CENTER);
                confirmationDialog.setCallback(new DialogCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        presenter.getHostActivity().onBackPressed();
                    }
                });
                confirmationDialog.show();
                break;
            // An update succeeded. It is handled like an add, with the update-success text.
            case PUT_LICENSE_DEGREE:
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
                confirmationDialog.setContent
                        (
                                getString(R.string.dialog_title),
                                getString(R.string.dialog_desc_update_profile_success),
                                ActionType.ATTENTION
                        );
                confirmationDialog.setCallback(new DialogCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        presenter.getHostActivity().onBackPressed();
                    }
                });
                confirmationDialog.show();
                break;
            // Each list reply builds a new searchable adapter from the presenter's current list
            // and rebinds the click and item listeners. A later STATES or CITIES reply after a new
            // pick therefore replaces the previous list instead of adding to it.
            case COUNTRIES:

                SpinnerAdapter countryAdapter = new SpinnerAdapter(presenter.getHostActivity());
                countryAdapter.setItems(presenter.getCountries());
                countryAdapter.setSearchable(true);
                countryEdit.setAdapter(countryAdapter);

                countryEdit.setOnClickListener(this::showCountryDropDown);
                // The handler captures this adapter, so the chosen item is read from the same list
                // the dropdown showed.
                countryEdit.setOnItemClickListener((adapterView, view, i, l) -> {
                    onCountrySelected(countryAdapter, adapterView, view, i, l);
                });

                break;
            case STATES:

                SpinnerAdapter stateAdapter = new SpinnerAdapter(presenter.getHostActivity());
                stateAdapter.setItems(presenter.getStates());
                stateAdapter.setSearchable(true);
                stateEdit.setAdapter(stateAdapter);

                stateEdit.setOnClickListener(this::showStateDropDown);
                stateEdit.setOnItemClickListener((adapterView, view, i, l) -> {
                    onStateSelected(stateAdapter, adapterView, view, i, l);
                });

                break;
            case CITIES:

                SpinnerAdapter cityAdapter = new SpinnerAdapter(presenter.getHostActivity());
                cityAdapter.setItems(presenter.getCities());
                cityAdapter.setSearchable(true);
                cityEdit.setAdapter(cityAdapter);

                cityEdit.setOnClickListener(this::showCityDropDown);
                cityEdit.setOnItemClickListener((adapterView, view, i, l) -> {
                    onCitySelected(cityAdapter, adapterView, view, i, l);
                });

                break;

            case GRADES:

                SpinnerAdapter gradeAdapter = new SpinnerAdapter(presenter.getHostActivity());
                gradeAdapter.setItems(presenter.getGrades());
                gradeAdapter.setSearchable(true);
                gradeEdit.setAdapter(gradeAdapter);

                gradeEdit.setOnClickListener(this::showGradeDropDown);
                gradeEdit.setOnItemClickListener((adapterView, view, i, l) ->
                {
                    onGradeSelected(gradeAdapter, adapterView, view, i, l);
                });

                break;

            case MAJORS:

                SpinnerAdapter majorAdapter = new SpinnerAdapter(presenter.getHostActivity());
                majorAdapter.setItems(presenter.getMajors());
                majorAdapter.setSearchable(true);
                majorEdit.setAdapter(majorAdapter);

                majorEdit.setOnClickListener(this::showMajorDropDown);
                majorEdit.setOnItemClickListener((adapterView, view, i, l) -> {
                    onMajorSelected(majorAdapter, adapterView, view, i, l);
                });

                break;
        }
    }

    /**
     * One handler serves the date field, the cancel and done buttons of both sheets, and accept.
     * Any click within 700 ms of the last one let through is dropped, whichever button it hits.
     */
    @OnClick({R.id.dateEdit, R.id.acceptButton, R.id.slideDateCancel, R.id.slideDateDone, R.id.slideDateCancel_en, R.id.slideDateDone_en})
    void onClicks(View view) {
        // Example: a click on dateEdit at 5,000 ms followed by accept at 5,600 ms gives 600, which
        // is at most 700, so the accept press is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.dateEdit:

                // The keyboard is hidden before the sheet is shown, so it is not left open over
                // the picker.
                AppUtils.hideKeyboard(presenter.getHostActivity());
                if (presenter.isEnglish())
                    datePickerSheetEN.show();
                else
                    datePickerSheet.show();

                break;
            case R.id.slideDateCancel_en:
            case R.id.slideDateCancel:

                // Cancel hides whichever sheet is open and leaves both the field and the License
                // date unchanged.
                if (datePickerSheet.isShowing()) {
                    datePickerSheet.hide();
                }
                if (datePickerSheetEN.isShowing()) {
                    datePickerSheetEN.hide();
                }

                break;
            case R.id.slideDateDone_en:
            case R.id.slideDateDone:

                // English builds year/month/day with %s, so the parts are not zero-padded. For 5
                // March 2020, getMonth() returns 2 and the string is 2020/3/5. In the other
                // language, the Persian picker's short date is used.
                String date;
                // DatePicker months are zero-based
                if (presenter.isEnglish())
                    date = String.format(Locale.US, "%s/%s/%s", datePickerEN.getYear(), datePickerEN.getMonth() + 1, datePickerEN.getDayOfMonth());
                else
                    date = datePicker.getDisplayPersianDate().getShortDate();

                dateEdit.setText(date);
                // The field keeps the date as displayed, while the License gets the result of
                // PersianCalendar.formatAsGregorian applied to it.
                presenter.getLicense().setBornLicenceDate(PersianCalendar.formatAsGregorian(date));
                dateEdit.setError(null);

                if (datePickerSheet.isShowing()) {
                    datePickerSheet.hide();
                }
                if (datePickerSheetEN.isShowing()) {
                    datePickerSheetEN.hide();
                }
                break;
            case R.id.acceptButton:

                // Only the first empty field among name, major and grade is flagged on each press.
                // For example, with both major and grade empty, only major gets an error until it
                // is filled.
                String title = typeEdit.getText().toString().trim();
                String major = majorEdit.getText().toString().trim();
                String grade = gradeEdit.getText().toString().trim();

                if (TextUtils.isEmpty(title)) {
                    typeEdit.setError(getString(R.string.error_license_name));
                } else if (TextUtils.isEmpty(major)) {
                    majorEdit.setError(getString(R.string.error_license_major));
                } else if (TextUtils.isEmpty(grade)) {
                    gradeEdit.setError(getString(R.string.error_license_grade));
                } else {
                    // Loading starts only after validation passes. onConfirmationResult later sets
                    // it to NORMAL on success, and showConfirmation sets it to ERROR.
                    acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);
                    if (requestMode == 0) {
                        presenter.postLicenseDegree(ActionType.POST_LICENSE_DEGREE, title);
                    } else {
                        presenter.putLicenseDegree(ActionType.PUT_LICENSE_DEGREE, title);
                    }
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the arguments are missing, the mode stays 0 and the presenter's License is left as
        // it was.
        if (getArguments() != null) {
            requestMode = getArguments().getInt("param1", 0);
            presenter.setLicense((ProfileModel.License) getArguments().getSerializable("param2"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_lisence_degree, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Requires a non-null container, because the context is taken from it.
        context = container.getContext();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading or error state left from before the pause is reset to NORMAL, so the button
        // can be used again on return.
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        }
        // Professional info is requested on every resume, not only the first.
        presenter.fetchProfessionalInfo(ActionType.PROFESSIONAL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parentView.setOnTouchListener((view1, motionEvent) -> consumeTouch(view1, motionEvent));

        // populateFields must run before the fetches. It builds the date sheets and makes sure the
        // presenter holds a License for the selection handlers to write into.
        populateFields();
        presenter.fetchCountries(ActionType.COUNTRIES);
        presenter.fetchGrades(ActionType.GRADES);
        presenter.fetchMajors(ActionType.MAJORS);
    }
}
