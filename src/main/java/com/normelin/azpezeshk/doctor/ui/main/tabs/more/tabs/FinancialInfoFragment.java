/*
 * Shows a card number split across four four-digit fields, plus a second account value in shEdit,
 * and sends edits back through the presenter. onViewCreated asks the presenter for the stored
 * values, and the answer arrives in onConfirmationResult, which fills the fields. The same method
 * also handles the save reply by showing a success dialog that backs out of the screen on confirm.
 * Text watchers on the card fields move focus forward as each group fills and put a name looked up
 * from the first two groups into ccView. The accept button checks both values before the save
 * request is sent.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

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

import java.util.Arrays;
import java.util.List;

import listeners.DialogCallback;

import api.ActionType;

import app.util.AppUtils;
import app.util.InputValidator;
import app.util.RegionNames;

public class FinancialInfoFragment extends BaseTabFragment {
    private int page = 1;
    private Context context;
    private Unbinder unbinder;
    /**
     * Time of the last accepted tap on the accept button, from elapsedRealtime, used to drop taps
     * that come within 700 ms of it.
     */
    private long lastClickTime = 0L;

    @BindView(R.id.parentView)
    View parentView;

    @BindView(R.id.ccView)
    TextView ccView;

    @BindView(R.id.cc1Edit)
    EditText cc1Edit;

    @BindView(R.id.cc2Edit)
    EditText cc2Edit;

    @BindView(R.id.cc3Edit)
    EditText cc3Edit;

    @BindView(R.id.cc4Edit)
    EditText cc4Edit;

    @BindView(R.id.shEdit)
    EditText shEdit;

    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;

    /**
     * Always returns true, so the touch listener on parentView reports every touch on it as
     * handled.
     */
    private static boolean consumeTouch( View view, MotionEvent motionEvent ) {
        return true;
    }

    public FinancialInfoFragment() {}
    public static FinancialInfoFragment newInstance() {
        FinancialInfoFragment fragment = new FinancialInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfirmationResult( ActionType action, Object data ) {
        // PUT_FINANCE_INFO is the reply to saveFinanceInfo; every other action is treated as
        // loaded info, and data is cast to ProfileModel.FinancialInfo.
        if ( action == ActionType.PUT_FINANCE_INFO ) {
            // Returns the button from the START status that onClicks set before the request.
            acceptButton.setLoadingStatus( ProcessButton.LoadingStatus.NORMAL );
            confirmationDialog.setContent( getString( R.string.dialog_title ), getString( R.string.dialog_desc_update_profile_success ), ActionType.ATTENTION );
            confirmationDialog.setCallback( new DialogCallback() {
                @Override
                public void onCancel() {}
                @Override
                public void onConfirm() { presenter.getActivity().onBackPressed(); }
            } );
            confirmationDialog.show();
        }
        else {
            ProfileModel.FinancialInfo result = (ProfileModel.FinancialInfo) data;

            // A null card number skips the card fields, while the shEdit value from the same
            // result is still applied.
            if ( result.getCreditNum() != null ) {
                SpannableStringBuilder ccEdit = new SpannableStringBuilder( result.getCreditNum() );
                // A well-formed card number is 19 characters: 16 digits in four groups plus three
                // dashes. Text that fails this check is rebuilt from at most 16 extracted digits,
                // regrouped in fours with '-'.
                boolean valid = AppUtils.validateSeparatorFormat( ccEdit, 19, 5, '-' );

                if ( !valid ) {
                    String ccText = AppUtils.insertSeparator(AppUtils.extractDigits( ccEdit, 16 ), 4, '-');
                    ccEdit.replace( 0, ccEdit.length(), ccText );
                }
                // The four card fields are filled only when splitting on '-' gives exactly four
                // parts. For example, "1234-5678-9012-3456" gives four parts, while text with
                // fewer dashes leaves the fields as they were.
                List<String> cardNums = Arrays.asList( ccEdit.toString().split("-") );
                if ( cardNums.size() == 4 ) {
                    cc1Edit.setText( cardNums.get( 0 ) );
                    cc2Edit.setText( cardNums.get( 1 ) );
                    cc3Edit.setText( cardNums.get( 2 ) );
                    cc4Edit.setText( cardNums.get( 3 ) );
                }

                // Each setText above fires a field's watcher, which writes its own name into
                // ccView. This later write, using the full digit string and presenter.getBankName,
                // is the one that stays.
                String section = ccEdit.toString().replace("-", "").trim();
                String bankName = presenter.getBankName( section );
                ccView.setText( getString( R.string.title_bak_card_name, bankName ) );
                // The watcher-triggered IME_ACTION_NEXT calls can move focus through the fields
                // while they are filled, so focus is cleared afterwards.
                parentView.clearFocus();
            }

            // A null value here leaves shEdit's current text unchanged.
            if ( result.getShabaNum() == null) return;
            shEdit.setText( result.getShabaNum() );
        }
    }

    @OnTextChanged(R.id.cc1Edit)
    protected void onCardNumberTextChanged1( Editable editText ) {
        // Clears the name when cc1Edit has fewer than four characters, or when it is not exactly
        // four long and cc2Edit has fewer than two. For example, "123" clears the name.
        if ( ( cc2Edit.length() < 2 && editText.length() != 4 ) || editText.length() < 4 )
            ccView.setText( getString( R.string.title_bak_card_name, "" ) );

        // Looks up the name whenever the first group is full and cc2Edit is non-empty, so the
        // prefix here can be five or more characters. The cc2Edit watcher looks up only at exactly
        // six.
        if ( editText.length() == 4 && cc2Edit.length() > 0 ) {
            String section = cc1Edit.getText().toString() + cc2Edit.getText().toString();
            String bankName = RegionNames.getRegionName( section );
            ccView.setText( getString( R.string.title_bak_card_name, bankName ) );
        }

        // A full group sends IME_ACTION_NEXT so focus moves on to the next field while the user
        // types.
        if (editText.length() == 4) {
            cc1Edit.onEditorAction( EditorInfo.IME_ACTION_NEXT );
        }
    }

    @OnTextChanged(R.id.cc2Edit)
    protected void onCardNumberTextChanged2( Editable editText ) {
        // The lookup runs only when the first group is full and the second holds exactly two
        // characters. For example, "1234" and "56" give the prefix "123456".
        if ( cc1Edit.length() == 4 && editText.length() == 2 ) {
            String section = cc1Edit.getText().toString() + cc2Edit.getText().toString();
            String bankName = RegionNames.getRegionName( section );
            ccView.setText( getString( R.string.title_bak_card_name, bankName ) );
        }
        else if ( editText.length() < 2 )
            ccView.setText( getString( R.string.title_bak_card_name, "" ) );

        // Moves focus on once the second group reaches four characters, just as the first group
        // does.
        if ( editText.length() == 4 ) {
            cc2Edit.onEditorAction( EditorInfo.IME_ACTION_NEXT );
        }
    }

    @OnTextChanged(R.id.cc3Edit)
    protected void onCardNumberTextChanged3( Editable editable ) {
        if (editable.length() == 4) {
            cc3Edit.onEditorAction( EditorInfo.IME_ACTION_NEXT );
        }
    }

    @OnTextChanged(R.id.cc4Edit)
    protected void onCardNumberTextChanged4( Editable editable ) {
        if (editable.length() == 4) {
            // The last group sends IME_ACTION_DONE instead of NEXT, which ends card entry.
            cc4Edit.onEditorAction( EditorInfo.IME_ACTION_DONE );
        }
    }

    @OnClick(R.id.acceptButton)
    void onClicks() {
        // Drops any tap within 700 ms of the last accepted one. The time is recorded only for taps
        // that get past this check.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // The card number is the four groups joined without dashes, so a full entry is 16
        // characters.
        String cardNo = cc1Edit.getText().toString() + cc2Edit.getText().toString()
                + cc3Edit.getText().toString() + cc4Edit.getText().toString();
        String shaba = shEdit.getText().toString().trim();

        // An empty card number skips the card check, so a save with only shEdit filled can go
        // through. A non-empty number that fails isValidCardNumber shows a warning dialog, and
        // nothing is sent.
        if ( !TextUtils.isEmpty( cardNo ) && !InputValidator.isValidCardNumber( cardNo ) ) {
            confirmationDialog.setContent( getString( R.string.dialog_title ), getString( R.string.text_wrong_cc ),
                    ActionType.WARNING );
            confirmationDialog.show();
        }
        else if ( shaba.length() < 24) {
            // Reached when the card check passes but the trimmed shEdit text is under 24
            // characters. The field shows an error, and no request is made.
            shEdit.setError( getString( R.string.text_wrong_sh ) );
        }
        else {
            // The loading status stays at START until onConfirmationResult gets the
            // PUT_FINANCE_INFO reply and sets it back to NORMAL.
            acceptButton.setLoadingStatus( ProcessButton.LoadingStatus.START );
            presenter.saveFinanceInfo( ActionType.PUT_FINANCE_INFO, cardNo, shaba );
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if ( getArguments() != null ) {
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.fragment_financial_info, container, false );
        unbinder = ButterKnife.bind( this, view );
        context = container.getContext();
        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState);

        // parentView consumes every touch, so touches on the background are handled there and not
        // passed on.
        parentView.setOnTouchListener( (view1, motionEvent) -> consumeTouch( view1, motionEvent ) );

        // The stored values arrive later through onConfirmationResult. Until then ccView shows the
        // title with an empty name.
        presenter.loadFinanceInfo( ActionType.GET_FINANCE_INFO );
        ccView.setText( getString( R.string.title_bak_card_name, "" ) );
    }
}
