/*
 * Runs the step where the user types a five-digit verification code, with a 120-second countdown
 * and a resend link. Each digit field's watcher moves focus to the next field and restores the
 * normal prompt after an error. Tapping accept, or pressing Done on the last field, joins the five
 * fields into one code and passes it to tabHelper.sendValidation. Results come back through
 * onEvent, which shows the message in red, and onEventDone, which either restarts the countdown
 * after a new code is sent or marks the button complete and navigates to nextStep. setResendState
 * switches between the counting phase (accept enabled, resend hidden) and the expired phase
 * (accept disabled, resend shown), and submitCode does nothing outside the counting phase.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import java.util.concurrent.TimeUnit;

import api.ActionType;
import io.reactivex.Observable;
import app.util.AppUtils;
import app.util.TextWatcherAdapter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class StepTwoFragment extends BaseTabFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Holds the countdown subscription. It is created in onViewCreated and disposed in onDestroy,
     * so onDestroy relies on onViewCreated having run.
     */
    private CompositeDisposable disposables;
    /**
     * True only while a countdown runs. Only setResendState writes it, and submitCode reads it to
     * refuse codes once the time has expired.
     */
    private boolean countingDown = false;
    /**
     * Shared by the accept, back and resend handlers, so a tap on any one of them blocks all three
     * for the next 700 ms.
     */
    private long lastClickTime = 0;
    /**
     * The requests of this step: sign-up's code by default; password recovery
     * (StepTwoForgotFragment) sets its own.
     */
    protected ActionType otpAction = ActionType.REGISTER_STEP_OTP;
    protected ActionType validationAction = ActionType.REGISTER_STEP_VALIDATION;
    /**
     * The destination passed to listener.navigate once validation succeeds.
     */
    protected ActionType nextStep = ActionType.REGISTER_STEP_SUBMIT;

    @BindView(R.id.parentView)
    View parentView;

    @BindView(R.id.numOneEdit)
    EditText numOneEdit;

    @BindView(R.id.numTwoEdit)
    EditText numTwoEdit;

    @BindView(R.id.numThreeEdit)
    EditText numThreeEdit;

    @BindView(R.id.numFourEdit)
    EditText numFourEdit;

    @BindView(R.id.numFiveEdit)
    EditText numFiveEdit;

    @BindView(R.id.reSendButton)
    TextView reSendButton;

    @BindView(R.id.messageView)
    TextView messageView;

    @BindView(R.id.countDownView)
    TextView countDownView;

    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;

    @OnClick(R.id.acceptButton)
    public void acceptButton() {
        // Ignore taps that come within 700 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            submitCode();
        }
    }

    @OnClick(R.id.backButton)
    public void backButton() {
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            // getActivity() returns null once the fragment is detached, so the back press is
            // skipped then.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Every error event is shown as text. The object is cast to String, so senders must pass the
     * message itself.
     */
    @Override
    public void onEvent(ActionType action, Object object) {
        showError((String) object, -1);
    }

    /**
     * Two kinds of success arrive here. A sent code restarts the countdown, and any other action
     * is treated as a validated code.
     */
    @Override
    public void onEventDone(ActionType actionType, Object object) {
        if (actionType == otpAction) {
            setResendState(false);
            return;
        }
        // The resend branch above returns before this check, because setResendState makes its own
        // isAdded check.
        if (!isAdded())
            return;

        // acceptButton is null after unbind, and in that case navigation is skipped as well.
        if (acceptButton != null) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.COMPLETE);
            listener.navigate(nextStep);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The watchers fire on any change, including a deletion, and each one hands focus to the
        // next field.
        numOneEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                numTwoEdit.requestFocus();
                resetInputState();
            }
        });

        numTwoEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                numThreeEdit.requestFocus();
                resetInputState();
            }
        });

        numThreeEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                numFourEdit.requestFocus();
                resetInputState();
            }
        });

        numFourEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                numFiveEdit.requestFocus();
                resetInputState();
            }
        });

        // The last field has no field after it, so it only resets the prompt.
        numFiveEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                resetInputState();
            }
        });

        // Done clears focus, hides the keyboard and submits. Returning false for other IME actions
        // leaves them to the default handling.
        numFiveEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                parentView.clearFocus();
                if (getActivity() != null)
                    AppUtils.hideKeyboard(getActivity());
                submitCode();
                handled = true;
            }
            return handled;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step_otp_validation, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Stops the countdown ticks, so onNext and onComplete no longer touch this fragment once
        // it is destroyed.
        disposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any START, COMPLETE or ERROR state left from an earlier submit when the user
        // comes back to this screen.
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // consumeTouch always returns true, so touches that reach the parent view stop there.
        parentView.setOnTouchListener(StepTwoFragment::consumeTouch);
        messageView.setText(getString(R.string.text_enter_code_header, tabHelper.getPhoneNumber()));

        // Must come before setResendState(false), which starts the countdown and adds its
        // subscription to this container.
        disposables = new CompositeDisposable();

        setResendState(false);
    }


    /**
     * Asks for a new code for the same phone number. The otpAction result then reaches
     * onEventDone, which restarts the countdown.
     */
    @OnClick(R.id.reSendButton)
    public void reSendButton() {
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            tabHelper.sendOtpRequest(otpAction, tabHelper.getPhoneNumber());
        }
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Restores the grey header only when the button has left NORMAL, that is after a submit or an
     * error. It also reveals the message that submitCode hid.
     */
    private void resetInputState() {
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
            messageView.setText(getString(R.string.text_enter_code_header, tabHelper.getPhoneNumber()));
            messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrey));
        }
        if (messageView.getVisibility() == View.INVISIBLE)
            messageView.setVisibility(View.VISIBLE);
    }

    private void submitCode() {
        if (!countingDown) return;
        // Empty fields add nothing. For example, "1", "", "3", "4", "5" yields "1345", which is
        // still sent.
        String code = numOneEdit.getText().toString().trim() +
                numTwoEdit.getText().toString().trim() +
                numThreeEdit.getText().toString().trim() +
                numFourEdit.getText().toString().trim() +
                numFiveEdit.getText().toString().trim();

        // Hides the header while the request runs. showError or resetInputState shows it again.
        if (messageView.getVisibility() == View.VISIBLE)
            messageView.setVisibility(View.INVISIBLE);

        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);
        tabHelper.sendValidation(validationAction, code);
    }

    /**
     * Skipped if the fragment is detached or the views are unbound. Otherwise it shows the message
     * in red and puts the button in ERROR.
     */
    private void showError(String message, int resourceId) {
        if (isAdded() && messageView != null) {
            if (messageView.getVisibility() == View.INVISIBLE)
                messageView.setVisibility(View.VISIBLE);

            messageView.setText(message);
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
            messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
        }
    }

    private void startCountDown() {
        // In seconds. intervalRange emits once a second with no initial delay, so the last tick
        // comes about 119 s after the start, and then onComplete fires.
        long DURATION = 120;
        // Emits 0 .. DURATION - 1, one value per second
        disposables.add(Observable.intervalRange(0, DURATION, 0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        // Switches to the expired phase, which enables resend and disables accept.
                        setResendState(true);
                    }

                    @Override
                    public void onNext(Long seconds) {
                        // The remaining time: tick 0 shows 120 and tick 119 shows 1.
                        long time = DURATION - seconds;

                        // countDownView is null after unbind, and then the tick is not displayed.
                        if (countDownView != null) {
                            countDownView.setText(getString(R.string.text_resend_code_remaining, String.valueOf(time)));
                        }
                    }
                }));
    }

    /**
     * false starts a new countdown and enters the counting phase, and true enters the expired
     * phase. If the fragment is detached or unbound, nothing changes, including countingDown.
     */
    private void setResendState(boolean enabled) {
        if (!isAdded() || countDownView == null)
            return;

        if (!enabled) {
            startCountDown();
        }

        // The countdown text stays visible in both phases. In the expired phase it keeps the last
        // value shown.
        countDownView.setVisibility(View.VISIBLE);
        reSendButton.setVisibility(enabled ? View.VISIBLE : View.GONE);

        reSendButton.setEnabled(enabled);
        acceptButton.setEnabled(!enabled);

        countingDown = !enabled;
    }
}
