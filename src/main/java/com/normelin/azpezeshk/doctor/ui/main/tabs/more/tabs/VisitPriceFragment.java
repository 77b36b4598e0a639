/*
 * Screen for editing the prices of video, voice and chat visits and a percent value, each with an
 * on/off switch. onViewCreated asks the presenter for tags and the doctor profile. The DOCTOR
 * result fills the fields, length filters and switches, and a TAGS result hides the video and
 * voice rows. Typing in a price field runs formatPriceInput, which stores the numeric price in
 * visitPrice, voicePrice or chatPrice and rewrites the field in its formatted form. The accept
 * button checks the enabled fields and sends the stored prices, each multiplied by ten, with the
 * percent text and switch states; a VISIT_PRICE result then leaves the screen through back.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ToggleButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;

import api.ActionType;

import app.util.AppUtils;
import app.util.MinMaxInputFilter;
import app.util.TextWatcherAdapter;

import listeners.DialogCallback;

@SuppressLint("NonConstantResourceId")
public class VisitPriceFragment extends BaseTabFragment {

    private Unbinder unbinder;
    private Context context;

    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.videoHeader)
    View videoHeader;
    @BindView(R.id.voiceHeader)
    View voiceHeader;
    @BindView(R.id.chatHeader)
    View chatHeader;

    @BindView(R.id.videoEdit)
    EditText videoEdit;
    @BindView(R.id.voiceEdit)
    EditText voiceEdit;
    @BindView(R.id.chatEdit)
    EditText chatEdit;
    @BindView(R.id.percentEdit)
    EditText percentEdit;

    @BindView(R.id.videoSwitch)
    ToggleButton videoSwitch;
    @BindView(R.id.voiceSwitch)
    ToggleButton voiceSwitch;
    @BindView(R.id.chatSwitch)
    ToggleButton chatSwitch;
    @BindView(R.id.percentSwitch)
    ToggleButton percentSwitch;

    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;

    /**
     * Unformatted prices parsed from the fields. formatPriceInput and the DOCTOR result keep them
     * current, and accept sends these values, not the field text.
     */
    private float visitPrice;
    private float voicePrice;
    private float chatPrice;

    /**
     * These mirror the switches and are set only by the onXToggled handlers that setupListeners
     * registers.
     */
    private boolean videoEnabled;
    private boolean voiceEnabled;
    private boolean chatEnabled;
    private boolean percentEnabled;

    /**
     * elapsedRealtime of the last accepted accept click; any click within 700 ms of it is ignored.
     */
    private long lastClickTime = 0L;

    public static VisitPriceFragment newInstance() {
        return new VisitPriceFragment();
    }

    /**
     * Touches the bound views, so it must run after ButterKnife.bind; onViewCreated calls it. It
     * first moves the cursor to the end of each price field.
     */
    private void setupListeners() {
        videoEdit.setSelection(videoEdit.getText().length());
        voiceEdit.setSelection(voiceEdit.getText().length());
        chatEdit.setSelection(chatEdit.getText().length());

        // The percent field gets a MinMaxInputFilter with limits "0" and "100" in place of its
        // earlier filters.
        percentEdit.setFilters(new InputFilter[]{new MinMaxInputFilter("0", "100")});

        // Each watcher passes itself so formatPriceInput can detach it while it rewrites the text.
        videoEdit.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
                formatPriceInput(editable, this, videoEdit);
            }
        });

        voiceEdit.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
                formatPriceInput(editable, this, voiceEdit);
            }
        });

        chatEdit.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
                formatPriceInput(editable, this, chatEdit);
            }
        });

        videoSwitch.setOnToggleChanged(this::onVideoToggled);
        voiceSwitch.setOnToggleChanged(this::onVoiceToggled);
        chatSwitch.setOnToggleChanged(this::onChatToggled);
        percentSwitch.setOnToggleChanged(this::onPercentToggled);
    }

    /**
     * A disabled field is dimmed to half alpha and stops taking input, but its text and stored
     * price stay as they were.
     */
    private void onVideoToggled(boolean status) {
        videoEnabled = status;
        videoEdit.setAlpha(status ? 1f : 0.5f);
        videoEdit.setEnabled(status);
    }

    private void onVoiceToggled(boolean status) {
        voiceEnabled = status;
        voiceEdit.setAlpha(status ? 1f : 0.5f);
        voiceEdit.setEnabled(status);
    }

    private void onChatToggled(boolean status) {
        chatEnabled = status;
        chatEdit.setAlpha(status ? 1f : 0.5f);
        chatEdit.setEnabled(status);
    }

    private void onPercentToggled(boolean status) {
        percentEnabled = status;
        percentEdit.setAlpha(status ? 1f : 0.5f);
        percentEdit.setEnabled(status);
        // Turning percent off resets its text to "0", so accept then sends "0" rather than the old
        // percent.
        if (!status) percentEdit.setText("0");
    }

    @OnClick(R.id.acceptButton)
    void onClicks(View v) {
        // A second click within 700 ms is dropped. For example, after a click at 1000 ms, a click
        // at 1500 ms is ignored and a click at 1701 ms goes through.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) return;
        lastClickTime = SystemClock.elapsedRealtime();

        if (v.getId() == R.id.acceptButton) {
            String videoPriceText = videoEdit.getText().toString().trim();
            String voicePriceText = voiceEdit.getText().toString().trim();
            String chatPriceText = chatEdit.getText().toString().trim();
            String percentText = percentEdit.getText().toString().trim();

            // Checks stop at the first empty enabled field and put an error only on that field. A
            // disabled field may be empty.
            if (videoEnabled && TextUtils.isEmpty(videoPriceText)) {
                videoEdit.setError(getString(R.string.error_input_price));
                return;
            }

            if (voiceEnabled && TextUtils.isEmpty(voicePriceText)) {
                voiceEdit.setError(getString(R.string.error_input_price));
                return;
            }

            if (chatEnabled && TextUtils.isEmpty(chatPriceText)) {
                chatEdit.setError(getString(R.string.error_input_price));
                return;
            }

            if (percentEnabled && TextUtils.isEmpty(percentText) || !TextUtils.isDigitsOnly(percentText)) {
                percentEdit.setError(getString(R.string.error_input_percent));
                return;
            }

            // Each price is the stored float times ten, so a stored 25000 is sent as 250000.
            // Percent goes as the trimmed field text.
            presenter.updateVisitPrice(ActionType.VISIT_PRICE, visitPrice * 10f, voicePrice * 10f, chatPrice * 10f, percentText, chatEnabled, videoEnabled, voiceEnabled);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_visit_price,
                container, false);

        // Binding must happen here, before onViewCreated uses the bound views.
        unbinder = ButterKnife.bind(this, view);

        context = container.getContext();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen puts the accept button in NORMAL, clearing a loading or error
        // state left from before.
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Consume touches so they don't reach the views underneath
        parentView.setOnTouchListener((view1, motionEvent) -> true);

        // Both results come back through onConfirmationResult with the same action types.
        presenter.getTags(ActionType.TAGS);
        presenter.getDoctor(ActionType.DOCTOR);
        setupListeners();
    }

    // Stores the typed price and rewrites the field in its formatted form
    void formatPriceInput(Editable s, TextWatcher tw, EditText editText) {
        String value = s.toString();
        // Empty text, for example after deleting everything, leaves the stored price unchanged.
        if (value.length() == 0) return;


        // A trailing space gets one more space appended. append edits the field, which fires this
        // watcher again before the rest of this call runs.
        if (value.charAt(value.length() - 1) == ' ') {
            editText.append(" ");
        }

        // Prices starting with 1-5 may use one more character
        String firstWord = String.valueOf(value.charAt(0));
        InputFilter lengthFilter;
        // A value starting with 3 gets LengthFilter(7) and one starting with 9 gets 6. setFilters
        // replaces every filter on the field, and the limit counts all characters in it.
        if (firstWord.equals("1") || firstWord.equals("2") || firstWord.equals("3") || firstWord.equals("4") || firstWord.equals("5")) {
            lengthFilter = new InputFilter.LengthFilter(7);
        } else {
            lengthFilter = new InputFilter.LengthFilter(6);
        }
        editText.setFilters(new InputFilter[]{lengthFilter});
        // Strips every non-digit, so separators added by earlier formatting do not reach parseInt.
        value = value.replaceAll("\\D", "");

        if (TextUtils.isEmpty(value)) return;

        float mPrice = Integer.parseInt(value);
        // The view id decides which stored price is updated; any other id updates none.
        switch (editText.getId()) {
            case R.id.videoEdit:
                visitPrice = mPrice;
                break;
            case R.id.voiceEdit:
                voicePrice = mPrice;
                break;
            case R.id.chatEdit:
                chatPrice = mPrice;
                break;
        }
        String formatted = AppUtils.formatPrice(false, value);
        // The watcher is detached during setText, so rewriting the text does not call this method
        // again, and it is re-attached afterwards.
        editText.removeTextChangedListener(tw);
        editText.setText(formatted);
        // Filters also apply to setText, so the field can end up shorter than formatted;
        // setSelection past the end throws, and this catches it.
        try {
            editText.setSelection(formatted.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editText.addTextChangedListener(tw);
    }

    @Override
    public void showConfirmation(ActionType action, Object args) {
        // Any message from the presenter puts the accept button in ERROR and shows the args
        // string. Confirming sets the button back to NORMAL; cancelling leaves it in ERROR.
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
        confirmationDialog.setContent(null, (String) args, ActionType.ATTENTION);
        confirmationDialog.setButtonText(getString(R.string.button_title_yes));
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
    public void onConfirmationResult(ActionType action, Object args) {
        // Results that arrive after the fragment is detached are ignored.
        if (isAdded()) {
            if (action == ActionType.VISIT_PRICE) {
                presenter.getHostActivity().onBackPressed();
            } else if (action == ActionType.DOCTOR) {
                ProfileModel.ResultModel model = (ProfileModel.ResultModel) args;
                InputFilter lengthFilterVideo, lengthFilterVoice, lengthFilterChat;
                // Each filter width comes from the loaded value: 1000000 or more allows 7
                // characters, less allows 6. The filters are set before setText because they apply
                // to it.
                if (model.getVisitPrice() >= 1000000f)
                    lengthFilterVideo = new InputFilter.LengthFilter(7);
                else
                    lengthFilterVideo = new InputFilter.LengthFilter(6);
                if (model.getVoicePrice() >= 1000000)
                    lengthFilterVoice = new InputFilter.LengthFilter(7);
                else
                    lengthFilterVoice = new InputFilter.LengthFilter(6);
                if (model.getChatPrice() >= 1000000)
                    lengthFilterChat = new InputFilter.LengthFilter(7);
                else
                    lengthFilterChat = new InputFilter.LengthFilter(6);

                videoEdit.setFilters(new InputFilter[]{lengthFilterVideo});
                voiceEdit.setFilters(new InputFilter[]{lengthFilterVoice});
                chatEdit.setFilters(new InputFilter[]{lengthFilterChat});

                visitPrice = model.getVisitPrice();
                voicePrice = model.getVoicePrice();
                chatPrice = model.getChatPrice();
                // String.valueOf of a float keeps a decimal part, for example "250000.0", and
                // formatPrice receives it with the true flag.
                videoEdit.setText(AppUtils.formatPrice(true, String.valueOf(visitPrice)));
                voiceEdit.setText(AppUtils.formatPrice(true, String.valueOf(voicePrice)));
                chatEdit.setText(AppUtils.formatPrice(true, String.valueOf(chatPrice)));

                percentEdit.setText(String.format("%s", model.getVisitPercent()));

                videoSwitch.setToggle(model.isVideo());
                voiceSwitch.setToggle(model.isVoice());
                chatSwitch.setToggle(model.isChat());

                // The percent switch is on only when the loaded percent is not 0.
                percentSwitch.setToggle(model.getVisitPercent() != 0);

            } else if (action == ActionType.TAGS) {
                // A TAGS result hides the video and voice header, field and switch, and leaves
                // chat and percent showing.
                videoHeader.setVisibility(View.GONE);
                voiceHeader.setVisibility(View.GONE);
                videoEdit.setVisibility(View.GONE);
                voiceEdit.setVisibility(View.GONE);
                videoSwitch.setVisibility(View.GONE);
                voiceSwitch.setVisibility(View.GONE);
            }
        }
    }
}
