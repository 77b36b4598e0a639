/*
 * Drives a form for adding or editing a place where a doctor provides service: a type, country,
 * state and city chosen from filtered dropdowns, plus address, post code, phone, fax, week days
 * and a start and end time. newInstance stores a mode and an optional model in the arguments, and
 * onCreate hands that model to the inherited presenter. onViewCreated fills the fields, builds two
 * hidden bottom sheets and asks the presenter for countries and service types. Results come back
 * through onConfirmationResult, which installs dropdown adapters or shows success dialogs.
 * Selection handlers write slugs into the presenter's model as the user picks, and the accept
 * button then posts it (mode 0) or puts it.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import api.ActionType;

import app.util.AppUtils;
import app.util.DateUtils;

import slide.SlideDialog;
import slide.SlideDialogBuilder;

import picker.SpinnerAdapter;

import listeners.DialogCallback;

public class AddLocationServiceFragment extends BaseTabFragment
{

    @BindView(R.id.addressEdit)
    EditText dayEdit, phoneEdit, faxEdit, sTimeEdit, eTimeEdit, postCodeEdit, addressEdit;
    @BindView(R.id.slideTitleView)
    TextView slideTitleView;
    @BindView(R.id.cityEdit)
    AutoCompleteTextView typeEdit, countryEdit, stateEdit, cityEdit;
    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;
    @BindView(R.id.slideTimePicker)
    View parentView, slideWeekDays, slideTimePicker;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.slideListView)
    RecyclerView slideListView;
    @BindView(R.id.timePickerTwo)
    TimePicker timePickerOne, timePickerTwo;

    /**
     * Read from the "param1" argument; defaults to 0 when absent, which selects the add path on
     * accept.
     */
    private int mode;
    private Unbinder unbinder;
    private SlideDialog timePickerSheet, weekDaysSheet;
    private Context context;
    /**
     * Elapsed-realtime timestamp of the last click that onClicks accepted. Starting at 0 lets the
     * first click through.
     */
    private long lastClickTime = 0;

    /**
     * Fills the form from the presenter's model, or gives the presenter an empty model when there
     * is none.
     */
    private void populateFields()
    {
        if (presenter.getLocationService() == null)
        {
            // An empty model is needed because the selection handlers and the accept branch call
            // setters on getLocationService() without a null check.
            presenter.setLocationService(new ProfileModel.LocationService());

        } else
        {
            typeEdit.setText(presenter.getLocationService().getTypeLocationServiceTitle());
            countryEdit.setText(presenter.getLocationService().getCountryTitle());
            stateEdit.setText(presenter.getLocationService().getStateTitle());
            cityEdit.setText(presenter.getLocationService().getCityTitle());
            addressEdit.setText(presenter.getLocationService().getAddress());
            postCodeEdit.setText(presenter.getLocationService().getZipCode());
            faxEdit.setText(presenter.getLocationService().getWorkFaxNumber());
            phoneEdit.setText(presenter.getLocationService().getWorkPhoneNumber());

            // The stored day values are turned into a display title by the presenter, so dayEdit
            // shows a title rather than the raw values.
            dayEdit.setText(presenter.getDayOfWeekTitle(presenter.getLocationService().getDayOfWeek()));

            // Times are used only as a pair, start at index 0 and end at index 1, matching how
            // accept stores them. Any other size leaves both fields empty.
            if (presenter.getLocationService().getOnSiteTime().size() == 2)
            {
                sTimeEdit.setText(DateUtils.toHourMinute(presenter.getLocationService().getOnSiteTime().get(0)));
                eTimeEdit.setText(DateUtils.toHourMinute(presenter.getLocationService().getOnSiteTime().get(1)));
            }

            // Loads the state and city lists for the saved slugs so those dropdowns are ready in
            // edit mode. Their results arrive as STATES and CITIES in onConfirmationResult.
            presenter.requestStates(ActionType.STATES, presenter.getLocationService().getCountrySlug());
            presenter.requestCities(ActionType.CITIES, presenter.getLocationService().getStateSlug());
        }

        // The week-day checkbox list is attached in both branches, so the days sheet always has
        // its items.
        slideListView.setAdapter(checkBoxAdapter);
        checkBoxAdapter.setModels(this.presenter.getWeekDays());
    }

    private void setupWeekDaysSheet()
    {
        // The days sheet starts hidden. A dayEdit click shows it and slideAcceptButton hides it.
        weekDaysSheet = new SlideDialogBuilder(slideWeekDays)
                .withStartGravity(Gravity.BOTTOM)
                .withGesturesEnabled(true)
                .withGesturesEnabled(false)
                .withStartState(SlideDialog.SheetState.HIDDEN).build();
    }

    private void setupTimePickerSheet()
    {
        // One sheet holds both pickers. onClicks shows whichever picker fits the tapped field and
        // hides the other.
        timePickerSheet = new SlideDialogBuilder(slideTimePicker)
                .withStartGravity(Gravity.BOTTOM)
                .withGesturesEnabled(true)
                .withGesturesEnabled(false)
                .withStartState(SlideDialog.SheetState.HIDDEN).build();

        // minutes are limited to quarter-hour steps
        final String[] displayedValues = {"00", "15", "30", "45"};

        // Looks up the platform's inner minute NumberPicker by its system id name. If it is not
        // found, the null check leaves that picker's minutes unchanged.
        NumberPicker minuteOne = timePickerOne.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        if (minuteOne != null)
        {
            // With range 0 to 3 and the labels above, the picker's value is an index rather than a
            // minute count, for example index 2 shows "30".
            minuteOne.setMinValue(0);
            minuteOne.setMaxValue(3);
            minuteOne.setDisplayedValues(displayedValues);
        }

        NumberPicker minuteTwo = timePickerTwo.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        if (minuteTwo != null)
        {
            minuteTwo.setMinValue(0);
            minuteTwo.setMaxValue(3);
            minuteTwo.setDisplayedValues(displayedValues);
        }

        timePickerOne.setIs24HourView(true);
        timePickerTwo.setIs24HourView(true);

        // Each change builds an H:MM string, for example hour 9 at index 1 gives "9:15". sTimeEdit
        // is updated only when DateUtils.isTimeBefore(current end text, new start) holds.
        // Otherwise it shows an error and keeps its old text.
        timePickerOne.setOnTimeChangedListener((view, hour, minute) ->
        {

            final String currentMinute = displayedValues[minute];
            // Locale.US keeps the digits ASCII whatever the device locale, so DateUtils gets a
            // predictable string.
            final String timeOne = String.format(Locale.US, "%d:%s", hour, currentMinute);

            if (!DateUtils.isTimeBefore(eTimeEdit.getText().toString().trim(), timeOne))
            {
                sTimeEdit.setError(getString(R.string.error_time_start_before_end));
                return;
            } else
            {
                sTimeEdit.setError(null);
                sTimeEdit.setText(timeOne);
            }

        });
        // Mirror of the start listener: eTimeEdit takes the new time only when
        // DateUtils.isTimeAfter(current start text, new end) holds.
        timePickerTwo.setOnTimeChangedListener((view, hour, minute) ->
        {
            final String currentMinute = displayedValues[minute];
            final String timeTwo = String.format(Locale.US, "%d:%s", hour, currentMinute);


            if (!DateUtils.isTimeAfter(sTimeEdit.getText().toString().trim(), timeTwo))
            {
                eTimeEdit.setError(getString(R.string.error_time_end_before_start));
                return;
            } else
            {
                eTimeEdit.setError(null);
                eTimeEdit.setText(timeTwo);
            }
        });
    }

    /**
     * Always reports the touch as handled, so touches on parentView go no further than its touch
     * listener.
     */
    private static boolean consumeTouch(View v, MotionEvent event)
    {
        return true;
    }

    /**
     * The item is read from the adapter captured when the listener was installed. Only the slug
     * goes into the model, and the visible text is left to the autocomplete field.
     */
    private void onTypeSelected(final SpinnerAdapter adapter, final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final SpinnerModel model = adapter.getItem(position);
        if (model != null)
        {
            typeEdit.dismissDropDown();
            this.presenter.getLocationService().setTypeLocationServiceSlug(model.getSlug());
        }
    }

    /**
     * Opens the full list on tap, not only after typing, and clears any validation error.
     */
    private void showCountryDropDown(View view)
    {
        countryEdit.showDropDown();
        countryEdit.setError(null);
    }

    /**
     * Picking a country loads its states (handled later as STATES) and stores the country slug.
     */
    private void onCountrySelected(final SpinnerAdapter adapter, final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final SpinnerModel model = adapter.getItem(position);
        if (model != null)
        {
            countryEdit.dismissDropDown();
            this.presenter.requestStates(ActionType.STATES, model.getSlug());
            this.presenter.getLocationService().setCountrySlug(model.getSlug());
        }
    }

    private void showStateDropDown(View view)
    {
        stateEdit.showDropDown();
        stateEdit.setError(null);
    }

    /**
     * Picking a state loads its cities (handled later as CITIES) and stores the state slug.
     */
    private void onStateSelected(final SpinnerAdapter adapter, final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final SpinnerModel model = adapter.getItem(position);
        if (model != null)
        {
            stateEdit.dismissDropDown();
            this.presenter.requestCities(ActionType.CITIES, model.getSlug());
            this.presenter.getLocationService().setStateSlug(model.getSlug());
        }
    }

    private void showCityDropDown(View view)
    {
        cityEdit.showDropDown();
        cityEdit.setError(null);
    }

    private void onCitySelected(final SpinnerAdapter adapter, final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final SpinnerModel model = adapter.getItem(position);
        if (model != null)
        {
            cityEdit.dismissDropDown();
            this.presenter.getLocationService().setCitySlug(model.getSlug());
        }
    }

    private void showTypeDropDown(View view)
    {
        typeEdit.showDropDown();
        typeEdit.setError(null);
    }

    /**
     * The argument keys here must match those read in onCreate. locationService may be null for a
     * new entry, and populateFields then creates an empty model.
     */
    public static AddLocationServiceFragment newInstance(final int mode, final ProfileModel.LocationService locationService)
    {
        AddLocationServiceFragment fragment = new AddLocationServiceFragment();
        Bundle args = new Bundle();
        args.putInt("param1", mode);
        args.putSerializable("param2", locationService);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * body must be a String, since it is cast for the dialog text. The button shows ERROR while
     * the dialog is up. Only confirm resets it to NORMAL; cancel leaves ERROR until onResume
     * resets it.
     */
    @Override
    public void showConfirmation(ActionType type, Object body)
    {
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
        confirmationDialog.setContent(null, (String) body, ActionType.ATTENTION);
        confirmationDialog.setPositiveButtonText(getString(R.string.button_title_yes));
        confirmationDialog.setCallback(new DialogCallback()
        {
            @Override
            public void onCancel()
            {
            }

            @Override
            public void onConfirm()
            {
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
            }
        });
        confirmationDialog.show();
    }

    @Override
    public void onConfirmationResult(ActionType type, Object body)
    {
        // Save results reset the button and show a success dialog whose confirm leaves the screen.
        // List results each build a new filtered adapter from the presenter's current list and
        // rebind the field's click and item listeners to it, so a later result replaces the
        // earlier adapter.
        switch (type)
        {

            case POST_LOCATION_SERVICE:
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
                confirmationDialog.setContent(getString(R.string.dialog_title), getString(R.string.dialog_desc_add_profile_success), ActionType.ATTENTION);
                // Only the add result sets centered gravity; the update dialog keeps whatever
                // gravity the dialog already has.
                confirmationDialog.setGravity(Gravity.CENTER);
                confirmationDialog.setCallback(new DialogCallback()
                {
                    @Override
                    public void onCancel()
                    {
                    }

                    @Override
                    public void onConfirm()
                    {
                        presenter.getHostActivity().onBackPressed();
                    }
                });
                confirmationDialog.show();
                break;
            case PUT_LOCATION_SERVICE:
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
                confirmationDialog.setContent(getString(R.string.dialog_title), getString(R.string.dialog_desc_update_profile_success), ActionType.ATTENTION);
                confirmationDialog.setCallback(new DialogCallback()
                {
                    @Override
                    public void onCancel()
                    {
                    }

                    @Override
                    public void onConfirm()
                    {
                        presenter.getHostActivity().onBackPressed();
                    }
                });
                confirmationDialog.show();
                break;
            case COUNTRIES:
                final SpinnerAdapter countryAdapter = new SpinnerAdapter(presenter.getHostActivity());
                countryAdapter.setItems(presenter.getCountries());
                countryAdapter.setFilterEnabled(true);

                countryEdit.setAdapter(countryAdapter);
                countryEdit.setOnClickListener(this::showCountryDropDown);
                countryEdit.setOnItemClickListener((parent, view, position, id) -> onCountrySelected(countryAdapter, parent, view, position, id));
                break;
            case STATES:
                final SpinnerAdapter stateAdapter = new SpinnerAdapter(presenter.getHostActivity());
                stateAdapter.setItems(presenter.getStates());
                stateAdapter.setFilterEnabled(true);

                stateEdit.setAdapter(stateAdapter);
                stateEdit.setOnClickListener(this::showStateDropDown);
                stateEdit.setOnItemClickListener((parent, view, position, id) -> onStateSelected(stateAdapter, parent, view, position, id));
                break;
            case CITIES:
                final SpinnerAdapter cityAdapter = new SpinnerAdapter(presenter.getHostActivity());
                cityAdapter.setItems(presenter.getCities());
                cityAdapter.setFilterEnabled(true);

                cityEdit.setAdapter(cityAdapter);
                cityEdit.setOnClickListener(this::showCityDropDown);
                cityEdit.setOnItemClickListener((parent, view, position, id) -> onCitySelected(cityAdapter, parent, view, position, id));
                break;
            case SERVICE_TYPE:
                final SpinnerAdapter typeAdapter = new SpinnerAdapter(presenter.getHostActivity());
                typeAdapter.setItems(presenter.getServiceTypes());
                typeAdapter.setFilterEnabled(true);

                typeEdit.setAdapter(typeAdapter);
                typeEdit.setOnClickListener(this::showTypeDropDown);
                typeEdit.setOnItemClickListener((parent, view, position, id) -> onTypeSelected(typeAdapter, parent, view, position, id));
                break;
        }
    }

    @OnClick({R.id.dayEdit, R.id.sTimeEdit, R.id.eTimeEdit, R.id.acceptButton, R.id.slideAcceptButton, R.id.slideTimeCancel, R.id.slideTimeDone})
    void onClicks(View v)
    {

        // ignore repeated clicks within 700 ms
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700L)
        {
            return;
        }

        // The timestamp moves only on accepted clicks. For example, after a click at 1000 ms, a
        // click at 1500 is ignored and one at 1701 is accepted.
        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId())
        {
            case R.id.slideAcceptButton:
                // Strips the brackets from the selected titles' string form and turns each Arabic
                // comma followed by a space into a tab before showing the days.
                final String selectedDays = checkBoxAdapter.getSelectedTitles().toString().replaceAll("\\[|\\]", "").replaceAll("\u060c ", "\t");

                dayEdit.setText(selectedDays);

                if (weekDaysSheet.isVisible())
                {
                    weekDaysSheet.hide();
                }
                break;
            // Shows only the start picker in the shared sheet. The end field's branch does the
            // reverse.
            case R.id.sTimeEdit:
                sTimeEdit.setError(null);
                timePickerOne.setVisibility(View.VISIBLE);
                if (timePickerTwo.getVisibility() == View.VISIBLE)
                {
                    timePickerTwo.setVisibility(View.GONE);
                }

                timePickerSheet.show();
                break;
            case R.id.eTimeEdit:
                eTimeEdit.setError(null);
                timePickerTwo.setVisibility(View.VISIBLE);
                if (timePickerOne.getVisibility() == View.VISIBLE)
                {
                    timePickerOne.setVisibility(View.GONE);
                }

                timePickerSheet.show();
                break;
            // Done and Cancel both just hide the sheet. The picker listeners have already written
            // each change into the fields, so Cancel does not undo a change.
            case R.id.slideTimeDone:
            case R.id.slideTimeCancel:
                if (timePickerSheet.isVisible())
                {
                    timePickerSheet.hide();
                }
                break;
            case R.id.dayEdit:
                // The keyboard is hidden first so it does not cover the days sheet.
                AppUtils.hideKeyboard(presenter.getHostActivity());
                weekDaysSheet.show();
                break;
            case R.id.acceptButton:
                final String type = typeEdit.getText().toString().trim();
                final String country = countryEdit.getText().toString().trim();
                final String state = stateEdit.getText().toString().trim();
                final String city = cityEdit.getText().toString().trim();
                final String address = addressEdit.getText().toString().trim();
                final String postCode = postCodeEdit.getText().toString().trim();
                final String phone = phoneEdit.getText().toString().trim();
                final String fax = faxEdit.getText().toString().trim();

                // Type is the only field this branch requires. The other text fields go to the
                // presenter as trimmed, possibly empty strings.
                if (TextUtils.isEmpty(type))
                {
                    typeEdit.setError(getString(R.string.text_error_empty_type));
                    return;
                }
                // Times are stored only when both fields are filled, as the pair start then end,
                // which is the order populateFields reads back.
                if (!TextUtils.isEmpty(eTimeEdit.getText()) && !TextUtils.isEmpty(sTimeEdit.getText()))
                {
                    presenter.getLocationService().setOnSiteTime(new ArrayList<>(Arrays.asList(DateUtils.toHourMinuteSecond(sTimeEdit.getText().toString()), DateUtils.toHourMinuteSecond(eTimeEdit.getText().toString()))));
                }
                // Days are replaced only when at least one is checked, so saving an edit with
                // nothing checked keeps the model's existing days.
                if (checkBoxAdapter.getSelectedValues().size() != 0)
                {
                    presenter.getLocationService().setDayOfWeek(checkBoxAdapter.getSelectedValues());
                }

                // The button enters its loading state before the request. onConfirmationResult or
                // showConfirmation later moves it out of that state.
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);

                // mode 0 adds a new location service, any other mode updates it
                if (mode == 0)
                {
                    presenter.postLocationService(ActionType.POST_LOCATION_SERVICE, address, postCode, phone, fax);
                } else
                {
                    presenter.putLocationService(ActionType.PUT_LOCATION_SERVICE, address, postCode, phone, fax);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mode = getArguments().getInt("param1", 0);
            // The model passes from the arguments to the presenter here, before the view exists,
            // because populateFields reads it in onViewCreated.
            presenter.setLocationService((ProfileModel.LocationService) getArguments().getSerializable("param2"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_add_location_service, container, false);
        // Binding must happen before onViewCreated, which uses the bound views and sheets.
        unbinder = ButterKnife.bind(this, view);
        context = container.getContext();
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resets a button left in START or ERROR, for example after returning to this screen, so
        // it does not stay stuck loading.
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL)
        {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        }

        presenter.setProfileSection(ActionType.PROFESSIONAL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Every touch on the parent view is marked as consumed by consumeTouch.
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        // populateFields runs first because it may create the model the dropdown handlers write
        // to. The sheets are built before any click can show them, and the list requests come
        // last.
        populateFields();
        setupWeekDaysSheet();
        setupTimePickerSheet();
        presenter.requestCountries(ActionType.COUNTRIES);
        presenter.requestServiceTypes(ActionType.SERVICE_TYPE);
    }

}
