/*
 * Final registration step, which edits a bank card number split over four fields, plus a sheba
 * number. onViewCreated requests the saved values. onConfirmationResult brings the stored card
 * into four dash-separated groups, fills the fields, shows the bank name from the presenter, then
 * fills the sheba. As the first two card fields are typed, the bank label is looked up from their
 * digits through RegionNames, and each full group of four moves focus onward. The accept button
 * checks both inputs and saves them with PUT_FINANCE_INFO. The reply resets the button and moves
 * the host to the end step.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.BaseTabFragment;

import java.util.Arrays;
import java.util.List;

import api.ActionType;

import app.util.AppUtils;
import app.util.InputValidator;
import app.util.RegionNames;

public class FinancialInfoFragment extends BaseTabFragment {

    @BindView(R.id.cc1Edit)
    EditText cc1Edit;
    @BindView(R.id.cc2Edit)
    EditText cc2Edit;
    @BindView(R.id.cc3Edit)
    EditText cc3Edit;
    @BindView(R.id.cc4Edit)
    EditText cc4Edit;
    @BindView(R.id.ccView)
    TextView ccView;
    @BindView(R.id.shEdit)
    EditText shEdit;

    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;

    @BindView(R.id.parentView)
    View parentView;

    private Context context;
    private Unbinder unbinder;
    @SuppressWarnings("FieldCanBeLocal")
    private int step = 1;

    private long lastClickTime = 0;

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true; // the listener has consumed the event
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_financial_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = container.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches on the background are consumed, so they never reach views beneath this layout.
        parentView.setOnTouchListener(FinancialInfoFragment::consumeTouch);
        presenter.loadFinanceInfo(ActionType.GET_FINANCE_INFO);

        ccView.setText(getString(R.string.title_bak_card_name,""));
        acceptButton.setNormalText(getString(R.string.button_final_submit));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A spinner still running from an unanswered save is reset whenever the screen returns.
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL)
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);

    }

    @Override
    public void onConfirmationResult(ActionType actionType, Object confirmationValue) {

        if (actionType == ActionType.PUT_FINANCE_INFO){

            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
            hostListener.navigate(ActionType.REGISTER_STEP_END);

            return;
        }

        // Any other action is taken as the fetched record, so the value must be a
        // ProfileModel.FinancialInfo. With no card number, the sheba is not filled either.
        ProfileModel.FinancialInfo financialInfoModel = (ProfileModel.FinancialInfo) confirmationValue;
        if (financialInfoModel.getCreditNum() == null)
            return;

        // If the stored text fails AppUtils.validateSeparatorFormat, it is rebuilt from its digits
        // with '-' separators, which the split below depends on.
        SpannableStringBuilder cardString = new SpannableStringBuilder(financialInfoModel.getCreditNum());

        // Validate Card Format
        if (!AppUtils.validateSeparatorFormat(cardString, 19, 5, '-')) {
            // Format card number
            cardString.replace(0, cardString.length(),
                    AppUtils.insertSeparator(AppUtils.extractDigits(cardString, 16), 4, '-'));
        }

        // Only an exact four-part result fills the fields; for example, "1111-2222-3333-4444"
        // gives four parts. Any other count leaves the fields as they were, though the bank label
        // is still updated.
        List<String> stringList = Arrays.asList(cardString.toString().split("-"));
        if (stringList.size() == 4) {
            cc1Edit.setText(stringList.get(0));
            cc2Edit.setText(stringList.get(1));
            cc3Edit.setText(stringList.get(2));
            cc4Edit.setText(stringList.get(3));
        }

        // Dashes are removed so the presenter gets digits only, e.g. "1111222233334444".
        String cardDigits = cardString.toString().replace("-", "").trim();
        String bankName = presenter.getBankName(cardDigits);
        ccView.setText(getString(R.string.title_bak_card_name, bankName));
        // Filling the fields fires the text-change handlers below, which move focus on each full
        // group. Clearing focus here undoes that.
        parentView.clearFocus();

        if (financialInfoModel.getShabaNum() == null)
            return;

        shEdit.setText(financialInfoModel.getShabaNum());


    }

    @OnTextChanged(R.id.cc1Edit)
    protected void onCardNumberTextChanged1(Editable editable) {
        // The label is cleared whenever this field holds fewer than 4 characters, so no bank name
        // shows for a partial prefix.
        if ((cc2Edit.length() < 2 && editable.length() != 4) ||
                editable.length() < 4) {
            ccView.setText(getString(R.string.title_bak_card_name,
                    ""));
        }

        // With 4 characters here and at least one in field 2, the label is looked up from their
        // concatenation; for example, "1111" and "2" give "11112".
        if (editable.length() == 4 && cc2Edit.length() > 0) {
            String cardNumber = cc1Edit.getText().toString()
                    + cc2Edit.getText().toString();
            String bankName = RegionNames.getRegionName(cardNumber);
            ccView.setText(getString(R.string.title_bak_card_name, bankName));
        }

        if (editable.length() == 4)
            cc1Edit.onEditorAction(EditorInfo.IME_ACTION_NEXT);
    }

    @OnTextChanged(R.id.cc2Edit)
    protected void onCardNumberTextChanged2(Editable editable) {
        // Here the lookup runs only at exactly 2 characters with a full field 1, i.e. a six-digit
        // prefix such as "111122". Below 2 characters the label is cleared, and at 3 or 4 it is
        // left alone.
        if (cc1Edit.length() == 4 && editable.length() == 2) {
            String cardNumber = cc1Edit.getText().toString()
                    + cc2Edit.getText()
                    .toString();
            String bankName = RegionNames.getRegionName(cardNumber);
            ccView.setText(getString(R.string.title_bak_card_name,
                    bankName));
        } else if (editable.length() < 2) {
            ccView.setText(getString(R.string.title_bak_card_name,
                    ""));
        }

        if (editable.length() == 4)
            cc2Edit.onEditorAction(EditorInfo.IME_ACTION_NEXT);
    }

    @OnTextChanged(R.id.cc3Edit)
    protected void onCardNumberTextChanged3(Editable editable) {

        if (editable.length() == 4)
            cc3Edit.onEditorAction(EditorInfo.IME_ACTION_NEXT);
    }

    @OnTextChanged(R.id.cc4Edit)
    protected void onCardNumberTextChanged4(Editable editable) {

        // The last group sends the done action instead of next.
        if (editable.length() == 4)
            cc4Edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @OnClick(R.id.acceptButton)
    void onClicks() {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700)
            return;
        lastClickTime = SystemClock.elapsedRealtime();

        // The card number from its four fields
        String cardNumber = cc1Edit.getText().toString()
                + cc2Edit.getText().toString()
                + cc3Edit.getText().toString()
                + cc4Edit.getText().toString();

        String sheba = shEdit.getText().toString().trim();

        // An empty card number skips the card check, leaving only the sheba required. A non-empty
        // one must pass InputValidator.isValidCardNumber, or a warning is shown and nothing is
        // saved.
        if (!TextUtils.isEmpty(cardNumber) && !InputValidator.isValidCardNumber(cardNumber)) {
            confirmationDialog.setContent(getString(R.string.dialog_title),
                    getString(R.string.text_wrong_cc), ActionType.WARNING);
            confirmationDialog.show();
        } else if (sheba.length() < 24) {
            // Only the sheba's length is checked: fewer than 24 trimmed characters marks the field
            // and stops the save.
            shEdit.setError(getString(R.string.text_wrong_sh));
        } else {
            // The spinner runs until the PUT_FINANCE_INFO reply or the next resume.
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);

            presenter.saveFinanceInfo(ActionType.PUT_FINANCE_INFO, cardNumber, sheba);
        }
    }
}
