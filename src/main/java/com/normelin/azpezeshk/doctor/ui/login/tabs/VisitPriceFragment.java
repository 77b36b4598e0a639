/*
 * Lets the user set prices for video, voice and chat visits, plus a percentage, and sends them
 * through the presenter. Each value has its own enable switch. After the view is created it asks
 * the presenter for tags and the doctor profile. Those results come back through
 * onConfirmationResult, which either fills the inputs from the profile or hides the video and
 * voice rows. While the user types, formatPriceInput parses the digits into the price fields and
 * rewrites the text in formatted form, so onClicks submits those fields rather than the on-screen
 * text; presenter errors arrive through showConfirmation.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import api.ActionType;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import listeners.DialogCallback;
import app.util.AppUtils;
import app.util.MinMaxInputFilter;
import app.util.TextWatcherAdapter;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ToggleButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.BaseTabFragment;

@SuppressLint("NonConstantResourceId")
public class VisitPriceFragment extends BaseTabFragment {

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
    private Unbinder unbinder;
    private Context context;
    /**
     * Time of the last accepted press of the accept button, in elapsedRealtime milliseconds;
     * onClicks drops presses that come within 700 ms of it.
     */
    private long lastClickTime = 0L;
    /**
     * These flags mirror the switch states. Only the onXToggled callbacks set them, and onClicks
     * reads them to decide which boxes to validate and which services to report as enabled.
     */
    private boolean videoEnabled;
    private boolean voiceEnabled;
    private boolean chatEnabled;
    private boolean percentEnabled;
    /**
     * Last numbers parsed from the price boxes or loaded from the profile; onClicks sends these
     * fields, not the formatted text.
     */
    private float visitPrice;
    private float voicePrice;
    private float chatPrice;

    /**
     * Always reports the touch as handled, so touches on the parent view's own area stop there.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void setupViews() {
        // Puts each cursor at the end of any existing text.
        videoEdit.setSelection(videoEdit.getText().length());
        voiceEdit.setSelection(voiceEdit.getText().length());
        chatEdit.setSelection(chatEdit.getText().length());
        acceptButton.setNormalText(getString(R.string.text_loading_continue));

        // Limits the percent box to values from 0 to 100.
        percentEdit.setFilters(new InputFilter[]{new MinMaxInputFilter("0", "100")});

        // Each price box gets its own watcher instance, because formatPriceInput needs that exact
        // watcher to detach it while rewriting the text.
        videoEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                formatPriceInput(s, this, videoEdit);
            }
        });

        voiceEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                formatPriceInput(s, this, voiceEdit);
            }
        });

        chatEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                formatPriceInput(s, this, chatEdit);
            }
        });

        videoSwitch.setOnToggleChanged(this::onVideoToggled);
        voiceSwitch.setOnToggleChanged(this::onVoiceToggled);
        chatSwitch.setOnToggleChanged(this::onChatToggled);
        percentSwitch.setOnToggleChanged(this::onPercentToggled);
    }

    private void onVideoToggled(boolean enable) {
        videoEnabled = enable;
        videoEdit.setAlpha(enable ? 1.0f : 0.5f);
        videoEdit.setEnabled(enable);
    }

    private void onVoiceToggled(boolean enable) {
        voiceEnabled = enable;
        voiceEdit.setAlpha(enable ? 1.0f : 0.5f);
        voiceEdit.setEnabled(enable);
    }

    private void onChatToggled(boolean enable) {
        chatEnabled = enable;
        chatEdit.setAlpha(enable ? 1.0f : 0.5f);
        chatEdit.setEnabled(enable);
    }

    /**
     * Switching the percentage off also resets its text to "0", so a later submit sends "0"
     * instead of an old value.
     */
    private void onPercentToggled(boolean enable) {
        percentEnabled = enable;
        percentEdit.setAlpha(enable ? 1.0f : 0.5f);
        percentEdit.setEnabled(enable);

        if (!enable) {
            percentEdit.setText("0");
        }
    }

    /**
     * Runs after every edit of a price box. It sets a length cap from the first character and
     * stores the digits as that box's price. It then writes the formatted digits back without
     * re-triggering itself.
     */
    void formatPriceInput(Editable s, final TextWatcher watcher, EditText editText) {
        String original = s.toString();
        if (original.length() == 0) {
            return;
        } else if (original.charAt(original.length() - 1) == ' ') {
            editText.append(" ");
        }
        // The first character picks the cap: text starting with 1 to 5 may be 7 characters,
        // anything else 6. For example, "450" gets 7 and "90" gets 6. The new array replaces every
        // earlier filter on the box.
        String firstDigit = String.valueOf(original.charAt(0));
        InputFilter limit;
        if (firstDigit.equals("1") || firstDigit.equals("2") || firstDigit.equals("3") || firstDigit.equals("4") || firstDigit.equals("5")) {
            limit = new InputFilter.LengthFilter(7);
        } else {
            limit = new InputFilter.LengthFilter(6);
        }
        editText.setFilters(new InputFilter[]{limit});

        // Drops every non-digit, so "1,250" becomes "1250". Text with no digits returns here and
        // leaves the stored price unchanged.
        String inputText = original.replaceAll("\\D", "");
        if (TextUtils.isEmpty(inputText)) {
            return;
        }

        // Stores the number in the field matching the box's ID; any other ID gets formatting only.
        switch (editText.getId()) {
            case R.id.videoEdit:
                visitPrice = Integer.parseInt(inputText);
                break;
            case R.id.voiceEdit:
                voicePrice = Integer.parseInt(inputText);
                break;
            case R.id.chatEdit:
                chatPrice = Integer.parseInt(inputText);
                break;
        }

        String formattedText = AppUtils.formatPrice(false, inputText);
        // The watcher is detached first because setText would fire afterTextChanged again and
        // re-enter this method; it is reattached at the end.
        editText.removeTextChangedListener(watcher);
        editText.setText(formattedText);
        // Moves the cursor to the end; a failure is only logged, so the watcher is still
        // reattached below.
        try {
            editText.setSelection(formattedText.length());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        editText.addTextChangedListener(watcher);
    }

    @Override
    public void showConfirmation(ActionType tag, Object result) {
        // Marks the button as failed and shows the error text from result. Confirming leaves the
        // button in that state; cancelling returns it to normal.
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
        confirmationDialog.setContent(null, (String) result, ActionType.ATTENTION);
        confirmationDialog.setPositiveText(getString(R.string.button_title_yes));
        confirmationDialog.show(new DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
            }
        });
    }

    @Override
    public void onConfirmationResult(ActionType tag, Object object) {
        // Results that arrive once the fragment is no longer attached are ignored.
        if (isAdded()) {
            if (tag == ActionType.VISIT_PRICE) {
                // A successful save moves the host on to the about step.
                hostListener.navigate(ActionType.REGISTER_STEP_ABOUT);
            } else if (tag == ActionType.DOCTOR) {
                ProfileModel.ResultModel model = (ProfileModel.ResultModel) object;

                InputFilter price1;
                InputFilter price2;
                InputFilter price3;

                // Each cap follows the loaded value: 1,000,000 or more allows 7 characters,
                // anything lower 6. For example, a voice price of 250000 gets a cap of 6.
                if (model.getVisitPrice() >= 1000000) {
                    price1 = new InputFilter.LengthFilter(7);
                } else {
                    price1 = new InputFilter.LengthFilter(6);
                }

                if (model.getVoicePrice() >= 1000000) {
                    price2 = new InputFilter.LengthFilter(7);
                } else {
                    price2 = new InputFilter.LengthFilter(6);
                }

                if (model.getChatPrice() >= 1000000) {
                    price3 = new InputFilter.LengthFilter(7);
                } else {
                    price3 = new InputFilter.LengthFilter(6);
                }

                videoEdit.setFilters(new InputFilter[]{price1});
                voiceEdit.setFilters(new InputFilter[]{price2});
                chatEdit.setFilters(new InputFilter[]{price3});

                // Loaded prices go into the same fields that typing updates, so an unchanged form
                // submits the profile values.
                visitPrice = model.getVisitPrice();
                voicePrice = model.getVoicePrice();
                chatPrice = model.getChatPrice();

                videoEdit.setText(AppUtils.formatPrice(true, String.valueOf(visitPrice)));
                voiceEdit.setText(AppUtils.formatPrice(true, String.valueOf(voicePrice)));
                chatEdit.setText(AppUtils.formatPrice(true, String.valueOf(chatPrice)));

                percentEdit.setText(String.format("%s", model.getVisitPercent()));

                videoSwitch.setToggle(model.isVideo());
                voiceSwitch.setToggle(model.isVoice());
                chatSwitch.setToggle(model.isChat());
                // The percent switch is on only when the profile holds a non-zero percentage.
                percentSwitch.setToggle(model.getVisitPercent() != 0);

            } else if (tag == ActionType.TAGS) {
                // A tags result hides the video and voice rows and leaves chat and percent
                // visible; the result object itself is not read.
                videoHeader.setVisibility(View.GONE);
                voiceHeader.setVisibility(View.GONE);

                videoEdit.setVisibility(View.GONE);
                voiceEdit.setVisibility(View.GONE);
                videoSwitch.setVisibility(View.GONE);
                voiceSwitch.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.acceptButton})
    void onClicks(View clickView) {
        // Second debounce on top of the binding's click listener: presses within 700 ms of the
        // last accepted one are ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        switch (clickView.getId()) {
            case R.id.acceptButton:
                String videoData = videoEdit.getText().toString().trim();
                String voiceData = voiceEdit.getText().toString().trim();
                String chatData = chatEdit.getText().toString().trim();
                String percentData = percentEdit.getText().toString().trim();

                // The checks run in the order video, voice, chat, percent. The first one that
                // fails shows its error on that box and stops the submit.
                if (videoEnabled) {
                    if (TextUtils.isEmpty(videoData)) {
                        videoEdit.setError(getString(R.string.error_input_price));
                        return;
                    }
                }
                if (voiceEnabled) {
                    if (TextUtils.isEmpty(voiceData)) {
                        voiceEdit.setError(getString(R.string.error_input_price));
                        return;
                    }
                }

                if (chatEnabled) {
                    if (TextUtils.isEmpty(chatData)) {
                        chatEdit.setError(getString(R.string.error_input_price));
                        return;
                    }
                }

                // Rejects the percent when it is enabled and empty, or whenever its text holds a
                // non-digit; an empty text counts as digits only for isDigitsOnly.
                if (percentEnabled && TextUtils.isEmpty(percentData) || !TextUtils.isDigitsOnly(percentData)) {
                    percentEdit.setError(getString(R.string.error_input_percent));
                    return;
                }

                // Each stored price is multiplied by 10 before sending, the percent goes as its
                // raw text, and the flags report which services are on.
                presenter.updateVisitPrice(ActionType.VISIT_PRICE, visitPrice * 10f, voicePrice * 10f, chatPrice * 10f, percentData, chatEnabled, videoEnabled, voiceEnabled);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_price, container, false);
        // The Unbinder is kept so the bound views can be released later.
        unbinder = ButterKnife.bind(this, view);
        context = container.getContext();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any loading or error state left on the button when the screen comes back to the
        // foreground.
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        // Both requests go out before setupViews runs; their results are handled in
        // onConfirmationResult.
        presenter.getTags(ActionType.TAGS);
        presenter.getDoctor(ActionType.DOCTOR);
        setupViews();
    }
}
