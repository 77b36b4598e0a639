/*
 * Binds the fragment's annotated fields to views in the inflated layout, wires their listeners,
 * and undoes both in unbind. Each card field gets a TextWatcher that only forwards
 * afterTextChanged to the matching onCardNumberTextChanged method, so those handlers see the text
 * after the edit is applied. Each card view is kept together with its watcher so unbind can remove
 * that same watcher instance. Clicks on the accept button go through a debouncing listener to
 * onClicks. unbind nulls the target first, so a second call throws.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinancialInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are already cleared.
     */
    private FinancialInfoFragment target;

    /**
     * The view is held alongside its watcher because removeTextChangedListener needs the same
     * instance on the same view.
     */
    private View cc1View;
    private TextWatcher cc1Watcher;
    private View cc2View;
    private TextWatcher cc2Watcher;
    private View cc3View;
    private TextWatcher cc3Watcher;
    private View cc4View;
    private TextWatcher cc4Watcher;

    private View acceptView;

    public FinancialInfoFragment_ViewBinding( FinancialInfoFragment target, View source ) {
        this.target = target;

        // A required lookup fails with a message naming the field when the layout lacks the id.
        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        target.ccView = Utils.findRequiredViewAsType(source, R.id.ccView, "field 'ccView'", TextView.class);
        // A single lookup serves both the field and the text handler, which is why the message
        // names both.
        View view = Utils.findRequiredView(source, R.id.cc1Edit, "field 'cc1Edit' and method 'onCardNumberTextChanged1'");
        // castView checks that the found view is an EditText before it is assigned.
        target.cc1Edit = Utils.castView(view, R.id.cc1Edit, "field 'cc1Edit'", EditText.class);
        cc1View = view;
        cc1Watcher = new TextWatcher() {
            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
            }

            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
            }

            @Override
            public void afterTextChanged( Editable editable ) {
                // Only afterTextChanged forwards to the fragment, so the handler gets the Editable
                // with the change already applied. The other two callbacks do nothing.
                target.onCardNumberTextChanged1( editable );
            }
        };
        ((TextView) view).addTextChangedListener( cc1Watcher );
        view = Utils.findRequiredView(source, R.id.cc2Edit, "field 'cc2Edit' and method 'onCardNumberTextChanged2'");
        target.cc2Edit = Utils.castView(view, R.id.cc2Edit, "field 'cc2Edit'", EditText.class);
        cc2View = view;
        cc2Watcher = new TextWatcher() {
            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
            }

            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
            }

            @Override
            public void afterTextChanged( Editable editable ) {
                target.onCardNumberTextChanged2( editable );
            }
        };
        ((TextView) view).addTextChangedListener( cc2Watcher );
        view = Utils.findRequiredView(source, R.id.cc3Edit, "field 'cc3Edit' and method 'onCardNumberTextChanged3'");
        target.cc3Edit = Utils.castView(view, R.id.cc3Edit, "field 'cc3Edit'", EditText.class);
        cc3View = view;
        cc3Watcher = new TextWatcher() {
            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
            }

            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
            }

            @Override
            public void afterTextChanged( Editable editable ) {
                target.onCardNumberTextChanged3( editable );
            }
        };
        ((TextView) view).addTextChangedListener( cc3Watcher );
        view = Utils.findRequiredView(source, R.id.cc4Edit, "field 'cc4Edit' and method 'onCardNumberTextChanged4'");
        target.cc4Edit = Utils.castView(view, R.id.cc4Edit, "field 'cc4Edit'", EditText.class);
        cc4View = view;
        cc4Watcher = new TextWatcher() {
            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
            }

            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
            }

            @Override
            public void afterTextChanged( Editable editable ) {
                target.onCardNumberTextChanged4( editable );
            }
        };
        ((TextView) view).addTextChangedListener( cc4Watcher );

        // shEdit gets no watcher, so nothing reacts to typing there until onClicks reads its text.
        target.shEdit = Utils.findRequiredViewAsType(source, R.id.shEdit, "field 'shEdit'", EditText.class);

        view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClicks'");
        target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
        acceptView = view;
        // Clicks pass through ButterKnife's debouncing listener first and then through the
        // fragment's own 700 ms check in onClicks.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View view ) {
                target.onClicks();
            }
        });
    }

    @Override
    public void unbind() {
        FinancialInfoFragment binding = target;
        // A second unbind call throws here instead of touching the listeners again.
        if (binding == null) { throw new IllegalStateException( "Bindings already cleared." ); }
        // target is cleared before any other field, so any later unbind call fails the check
        // above.
        target = null;

        // The fragment's view fields are nulled so the fragment no longer holds views from this
        // layout.
        binding.parentView = null;
        binding.ccView = null;
        binding.cc1Edit = null;
        binding.cc2Edit = null;
        binding.cc3Edit = null;
        binding.cc4Edit = null;
        binding.shEdit = null;
        binding.acceptButton = null;

        ((TextView) cc1View).removeTextChangedListener( cc1Watcher );
        // After its removal, the watcher can no longer call onCardNumberTextChanged1 on the
        // fragment it captured.
        cc1Watcher = null;
        cc1View = null;
        ((TextView) cc2View).removeTextChangedListener( cc2Watcher );
        cc2Watcher = null;
        cc2View = null;
        ((TextView) cc3View).removeTextChangedListener( cc3Watcher );
        cc3Watcher = null;
        cc3View = null;
        ((TextView) cc4View).removeTextChangedListener( cc4Watcher );
        cc4Watcher = null;
        cc4View = null;

        // Clearing the click listener drops the captured fragment reference from the button.
        acceptView.setOnClickListener( null );
        acceptView = null;
    }
}
