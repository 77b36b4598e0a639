/*
 * Lets the doctor view and edit their personal profile. onViewCreated builds the fixed gender list
 * and date sheets and requests COUNTRIES, while onResume requests PROFILE and MC_NUMBER. Replies
 * come back through onConfirmationResult keyed by ActionType. A PROFILE reply fills the fields,
 * copies gender and location slugs into presenter.getDoctorInfo(), and chains STATES and CITIES
 * loads. Country and state picks cascade the same way. acceptButton validates the form and sends
 * UPDATE_PROFILE. Failures go to showConfirmation, and the loading button moves between NORMAL,
 * START and ERROR. A single lastClickTime is shared by the gender, accept, birth and image clicks,
 * so any of them ignores a tap within 700 ms of another.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.utilities.persianSpinnerDatePicker.PersianDatePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import slide.SlideDialog;
import slide.SlideDialogBuilder;

import listeners.DialogCallback;

import api.ActionType;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.InputValidator;
import app.util.PersianCalendar;
import app.util.TextWatcherAdapter;

import calendar.ShamsiDate;

import picker.FilterableSpinnerAdapter;

public class PersonalInfoFragment extends BaseTabFragment {

    private Unbinder unbinder;

    private SlideDialog persianSlideSheet, englishSlideSheet;

    /**
     * Elapsed-realtime milliseconds of the last accepted tap. The gender, accept, birth and image
     * handlers compare against it with a 700 ms window.
     */
    private long lastClickTime = 0;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.slideDatePicker)
    View slideDatePicker;
    @BindView(R.id.slideDatePicker_en)
    View slideDatePickerEN;
    @BindView(R.id.datePicker)
    PersianDatePicker datePicker;
    @BindView(R.id.datePicker_en)
    DatePicker datePickerEN;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.descView)
    TextView descView;
    @BindView(R.id.imageView)
    AppCompatImageView profileImage;
    @BindView(R.id.nameEdit)
    EditText nameEdit;
    @BindView(R.id.familyEdit)
    EditText familyEdit;
    @BindView(R.id.birthEdit)
    TextView birthEdit;
    @BindView(R.id.nCodeEdit)
    EditText nCodeEdit;
    @BindView(R.id.genderEdit)
    AutoCompleteTextView genderEdit;
    @BindView(R.id.countryEdit)
    AutoCompleteTextView countryEdit;
    @BindView(R.id.stateEdit)
    AutoCompleteTextView stateEdit;
    @BindView(R.id.cityEdit)
    AutoCompleteTextView cityEdit;
    @BindView(R.id.addressEdit)
    EditText addressEdit;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.mobileEdit)
    EditText mobileEdit;
    @BindView(R.id.codeView)
    TextView codeView;
    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;

    private void setupViews() {
        // National code and mobile are read-only here. They are filled from the PROFILE reply and
        // still checked in acceptButton.
        nCodeEdit.setClickable(false);
        nCodeEdit.setFocusable(false);
        nCodeEdit.setEnabled(false);
        mobileEdit.setClickable(false);
        mobileEdit.setFocusable(false);
        mobileEdit.setEnabled(false);

        // The slug ("male"/"female") is what gets stored on the doctor info; the localized title
        // is what the field shows.
        List<SpinnerModel> items = new ArrayList<>();
        items.add(new SpinnerModel("male", getString(R.string.title_man)));
        items.add(new SpinnerModel("female", getString(R.string.title_woman)));
        final FilterableSpinnerAdapter adapter = new FilterableSpinnerAdapter(activity, R.layout.item_auto_complete, items);
        adapter.setShowAll(true);
        genderEdit.setAdapter(adapter);
        genderEdit.setOnClickListener(v -> onGenderClick(v));
        genderEdit.setOnItemClickListener((parent, view, position, id) -> onGenderSelected(adapter, parent, view, position, id));

        countryEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The watcher fires when the text reaches exactly one character, whether from the
                // first typed letter, deleting down to one, or setText with a one-character title.
                if (s.length() == 1) {
                    scrollDown(PersonalInfoFragment.this);
                }
            }
        });

        stateEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() == 1) {
                    scrollDown(PersonalInfoFragment.this);
                }
            }
        });

        cityEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() == 1) {
                    scrollDown(PersonalInfoFragment.this);
                }
            }
        });

        // Both date sheets start hidden and are opened only from birthButton.
        persianSlideSheet = new SlideDialogBuilder(slideDatePicker)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelable(false)
                .setInitialState(SlideDialog.SheetState.HIDDEN)
                .build();

        englishSlideSheet = new SlideDialogBuilder(slideDatePickerEN)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelable(false)
                .setInitialState(SlideDialog.SheetState.HIDDEN)
                .build();

        // The Persian picker spans year 1300 through the current Shamsi year. The Gregorian picker
        // is capped at the current moment, so a future birth date cannot be picked.
        datePicker.setMinYear(1300);
        ShamsiDate dateTime = new ShamsiDate();

        datePicker.setMaxYear(dateTime.getYear());

        Date selectedDate = new Date();
        datePickerEN.setMaxDate(selectedDate.getTime());
    }

    private void onGenderClick(View view) {
        // Shares lastClickTime with the other handlers, so a tap within 700 ms of any accepted tap
        // is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();
        genderEdit.showDropDown();
        genderEdit.setError(null);
    }

    private void onGenderSelected(FilterableSpinnerAdapter adapter, AdapterView parent, View view, int position, long id) {
        SpinnerModel item = adapter.getItem(position);
        if (item != null) {
            genderEdit.dismissDropDown();
            // Only the slug is recorded; the field text is set by the dropdown itself.
            presenter.getDoctorInfo().setGender(item.getSlug());
        }
    }

    private void onCountryClick(View view) {
        countryEdit.showDropDown();
        countryEdit.setError(null);
    }

    private void onCountrySelected(FilterableSpinnerAdapter adapter, AdapterView parent, View view, int position, long id) {
        SpinnerModel item = adapter.getItem(position);
        if (item != null) {
            countryEdit.dismissDropDown();
            // Requests the states of the chosen country; the reply rebuilds stateEdit's adapter in
            // onConfirmationResult.
            presenter.loadItems(ActionType.STATES, item.getSlug());
            presenter.getDoctorInfo().setCountrySlug(item.getSlug());
        }
    }

    private void onStateClick(View view) {
        stateEdit.showDropDown();
        stateEdit.setError(null);
    }

    private void onStateSelected(FilterableSpinnerAdapter adapter, AdapterView parent, View view, int position, long id) {
        SpinnerModel item = adapter.getItem(position);
        if (item != null) {
            stateEdit.dismissDropDown();
            // Requests the cities of the chosen state; the reply rebuilds cityEdit's adapter.
            presenter.loadSubItems(ActionType.CITIES, item.getSlug());
            presenter.getDoctorInfo().setStateSlug(item.getSlug());
        }
    }

    private void onCityClick(View view) {
        cityEdit.showDropDown();
        cityEdit.setError(null);
    }

    private void onCitySelected(FilterableSpinnerAdapter adapter, AdapterView parent, View view, int position, long id) {
        SpinnerModel item = adapter.getItem(position);
        if (item != null) {
            cityEdit.dismissDropDown();
            presenter.getDoctorInfo().setCitySlug(item.getSlug());
        }
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public static PersonalInfoFragment newInstance() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static bridge used by the text watchers in setupViews, which pass PersonalInfoFragment.this.
     */
    static void scrollDown(PersonalInfoFragment fragment) {
        fragment.scrollToBottom();
    }

    private void scrollToBottom() {
        // canScrollVertically(1) is false when the view is already at the bottom, so nothing
        // moves.
        if (!scrollView.canScrollVertically(1)) return;
        View child = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int bottom = child.getBottom() + scrollView.getPaddingBottom();
        // Distance from the visible bottom to the content bottom. For example, child bottom 2000,
        // padding 0, scrollY 500 and height 1200 give 2000 - 1700 = 300 pixels to scroll.
        int delta = bottom - (scrollView.getScrollY() + scrollView.getHeight());
        scrollView.smoothScrollBy(0, delta);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.acceptButton)
    public void acceptButton() {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();

        String firstName = nameEdit.getText().toString().trim();
        String lastName = familyEdit.getText().toString().trim();
        String ncode = nCodeEdit.getText().toString().trim();
        String birth = birthEdit.getText().toString().trim();
        String gender = genderEdit.getText().toString().trim();
        String country = countryEdit.getText().toString().trim();
        String state = stateEdit.getText().toString().trim();
        String city = cityEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();

        // Checks run in order and stop at the first failure, which gets the error. Phone is
        // optional but must be valid if given. Birth date, country, state, city and address are
        // not checked.
        if (TextUtils.isEmpty(firstName)) {
            nameEdit.setError(getString(R.string.text_error_empty_name));
        } else if (TextUtils.isEmpty(lastName)) {
            familyEdit.setError(getString(R.string.text_error_empty_family));
        } else if (TextUtils.isEmpty(ncode)) {
            nCodeEdit.setError(getString(R.string.text_error_empty_nCode));
        } else if (!InputValidator.isValidNationalId(ncode)) {
            nCodeEdit.setError(getString(R.string.error_nCode_wrong));
        } else if (TextUtils.isEmpty(gender)) {
            genderEdit.setError(getString(R.string.text_error_empty_gender));
        } else if (!TextUtils.isEmpty(phone) && !InputValidator.isValidPhoneNumber(phone)) {
            phoneEdit.setError(getString(R.string.text_error_phone_wrong));
        } else {
            // START stays until an UPDATE_PROFILE reply resets it to NORMAL, showConfirmation sets
            // ERROR, or onResume resets it.
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);
            // Gender, birthday and location slugs are not passed here; they were stored on
            // getDoctorInfo() as they were picked or loaded.
            presenter.updateProfile(ActionType.UPDATE_PROFILE, ncode, firstName, null, lastName, null, address, phone, mobile);
        }
    }

    @OnClick({R.id.birthEdit, R.id.slideDateCancel, R.id.slideDateDone, R.id.slideDateCancel_en, R.id.slideDateDone_en})
    public void birthButton(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // One handler serves five ids: the birth field opens a sheet, and each sheet's cancel and
        // done buttons close it.
        switch (v.getId()) {
            case R.id.birthEdit:
                AppUtils.hideKeyboard(presenter.getActivity());

                // The sheet follows the presenter's calendar setting, and the done branch reads
                // from the matching picker.
                if (presenter.isEnglishCalendar()) {
                    englishSlideSheet.show();
                } else {
                    persianSlideSheet.show();
                }
                break;
            case R.id.slideDateCancel:
            case R.id.slideDateCancel_en:
                // Cancel ids from either sheet hide whichever sheet is open.
                if (persianSlideSheet.isShowing()) {
                    persianSlideSheet.hide();
                }
                if (englishSlideSheet.isShowing()) {
                    englishSlideSheet.hide();
                }
                break;
            case R.id.slideDateDone:
            case R.id.slideDateDone_en:
                String selectedDate;
                if (presenter.isEnglishCalendar()) {
                    // DatePicker months are zero-based
                    selectedDate = String.format(Locale.US, "%s/%s/%s", datePickerEN.getYear(), datePickerEN.getMonth() + 1, datePickerEN.getDayOfMonth());
                } else {
                    // The shown text is the Persian date string. Both branches then pass the shown
                    // string through PersianCalendar.formatAsGregorian before storing it as the
                    // birthday.
                    selectedDate = datePicker.getDisplayPersianDate().getDateString();
                }
                birthEdit.setText(selectedDate);
                presenter.getDoctorInfo().setBirthday(PersianCalendar.formatAsGregorian(selectedDate));
                birthEdit.setError(null);
                if (persianSlideSheet.isShowing()) {
                    persianSlideSheet.hide();
                }
                if (englishSlideSheet.isShowing()) {
                    englishSlideSheet.hide();
                }
                break;
        }
    }

    @Override
    public void showConfirmation(ActionType actionType, Object data) {
        // Replies after the fragment is detached are dropped, and PROFILE failures show no dialog.
        if (!isAdded()) return;

        if (actionType == ActionType.PROFILE) return;

        // onConfirm does nothing, so the button stays ERROR until the dialog is cancelled or the
        // fragment resumes.
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
        confirmationDialog.setContent(null, (String) data, ActionType.ATTENTION);
        confirmationDialog.setPositiveText(getString(R.string.button_title_yes));
        confirmationDialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
            }
        });
        confirmationDialog.show();
    }

    @Override
    public void onConfirmationResult(ActionType actionType, Object respond) {
        // items is filled by only one case per call. Each case assigns its own final adapter so
        // the item-click lambdas can capture it.
        List<SpinnerModel> items = new ArrayList<>();
        final FilterableSpinnerAdapter adapter;
        switch (actionType) {
            case UPDATE_PROFILE:
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
                confirmationDialog.setContent(getString(R.string.dialog_title),
                        getString(R.string.dialog_desc_update_profile_success),
                        ActionType.WARNING);
                confirmationDialog.show();
                break;
            case PROFILE:
                ProfileModel.ResultModel model = (ProfileModel.ResultModel) respond;
                // The national id doubles as the doctor slug; imageButton treats a null slug as
                // "profile not loaded yet".
                presenter.getDoctorInfo().setDoctorSlug(model.getNationalId());
                nameEdit.setText(model.getFirstName());
                familyEdit.setText(model.getLastName());
                titleView.setText(model.getFullName());
                nCodeEdit.setText(model.getNationalId());
                // The birthday is shown as received in English, and otherwise goes
                // through toPersianDateFromSlash.
                birthEdit.setText(dataSource.isEnglish() ? model.getBirthday() : DateUtils.toPersianDateFromSlash(model.getBirthday()));
                genderEdit.setText(presenter.getGenderTitle(model.getGender()));
                countryEdit.setText(model.getCountryTitle());
                stateEdit.setText(model.getStateTitle());
                cityEdit.setText(model.getCityTitle());
                addressEdit.setText(model.getAddress());
                phoneEdit.setText(model.getPhoneNome());
                mobileEdit.setText(model.getPhoneCell());
                AppUtils.loadImage(profileImage, model.getAvatar(), R.drawable.user2, R.drawable.user2, true);

                // Copying the saved slugs lets a save keep the existing gender and location when
                // the user does not pick them again.
                presenter.getDoctorInfo().setCountrySlug(model.getCountrySlug());
                presenter.getDoctorInfo().setStateSlug(model.getStateSlug());
                presenter.getDoctorInfo().setCitySlug(model.getCitySlug());
                presenter.getDoctorInfo().setGender(model.getGender());

                // Loads the state and city lists for the saved location so those dropdowns are
                // usable; a null slug skips its load.
                if (model.getCountrySlug() != null) presenter.loadItems(ActionType.STATES, model.getCountrySlug());
                if (model.getStateSlug() != null) presenter.loadSubItems(ActionType.CITIES, model.getStateSlug());
                break;
            case COUNTRIES:
                List<GeneralModel.Country> countries = presenter.getCountries();
                for (GeneralModel.Country country : countries) {
                    items.add(new SpinnerModel(country.getSlug(), country.getTitle()));
                }
                // The country field gets its click and item handlers only once this list arrives.
                adapter = new FilterableSpinnerAdapter(activity, R.layout.item_auto_complete, items);
                adapter.setShowAll(true);
                countryEdit.setAdapter(adapter);
                countryEdit.setOnClickListener(v -> onCountryClick(v));
                countryEdit.setOnItemClickListener((parent, view, position, id) -> onCountrySelected(adapter, parent, view, position, id));
                break;
            case STATES:
                List<GeneralModel.State> states = presenter.getStates();
                for (GeneralModel.State state : states) {
                    items.add(new SpinnerModel(state.getSlug(), state.getTitle()));
                }
                adapter = new FilterableSpinnerAdapter(activity, R.layout.item_auto_complete, items);
                adapter.setShowAll(true);
                // Each STATES reply replaces the previous adapter and listeners, for example after
                // a new country pick.
                stateEdit.setAdapter(adapter);
                stateEdit.setOnClickListener(v -> onStateClick(v));
                stateEdit.setOnItemClickListener((parent, view, position, id) -> onStateSelected(adapter, parent, view, position, id));
                break;
            case CITIES:
                List<GeneralModel.City> cities = presenter.getCities();
                for (GeneralModel.City city : cities) {
                    items.add(new SpinnerModel(city.getSlug(), city.getTitle()));
                }
                adapter = new FilterableSpinnerAdapter(activity, R.layout.item_auto_complete, items);
                cityEdit.setAdapter(adapter);
                cityEdit.setOnClickListener(v -> onCityClick(v));
                cityEdit.setOnItemClickListener((parent, view, position, id) -> onCitySelected(adapter, parent, view, position, id));
                break;
        }
    }

    @Override
    public void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onImageUriReceived(Uri imageUri) {
        // A null URI falls back to the default avatar drawable.
        if (imageUri != null) {
            profileImage.setImageURI(imageUri);
        } else {
            profileImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.user2));
        }
    }

    @OnClick(R.id.imageView)
    public void imageButton() {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // A null doctor slug means no PROFILE reply has set it yet, so picking an avatar is
        // blocked with a centered warning.
        if (presenter.getDoctorInfo().getDoctorSlug() == null) {
            confirmationDialog.setContent(getString(R.string.dialog_title),
                    getString(R.string.dialog_desc_update_profile_before_avatar),
                    ActionType.WARNING);
            confirmationDialog.setGravity(android.view.Gravity.CENTER);
            confirmationDialog.show();
        } else {
            presenter.pickImage();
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
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any START or ERROR state left from before the fragment was paused.
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        }
        presenter.loadProfile(ActionType.PROFILE);
        presenter.loadMcNumber(ActionType.MC_NUMBER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        setupViews();
        // Countries are requested once per view creation, not on each resume.
        presenter.requestList(ActionType.COUNTRIES);
    }

    @Override
    public void showMessage(String message) {
        // An empty message leaves both views as they are; otherwise descView and codeView are
        // shown and the message is put in codeView.
        if (message != null && !TextUtils.isEmpty(message)) {
            descView.setVisibility(View.VISIBLE);
            codeView.setVisibility(View.VISIBLE);
            codeView.setText(message);
        }
    }

}
