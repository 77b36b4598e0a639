/*
 * Connects AddMedicineFragment's bound view fields and its onClicks handler to the views of an
 * inflated layout, and releases them again. The constructor looks up each view by id and stores it
 * in the fragment. It then gives the accept and back buttons click listeners that forward to
 * onClicks, and unbind reverses all of this.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.CustomAutoCompleteTextView;

public class AddMedicineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks this binding as already released.
     */
    private AddMedicineFragment target;

    /**
     * Kept only so unbind can remove this button's click listener.
     */
    private View acceptButtonView;
    private View backButtonView;

    public AddMedicineFragment_ViewBinding(AddMedicineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has another type. A layout that drops one of these ids therefore fails at
        // bind time.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.actionBarTitleView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleView, "field 'actionBarTitleView'", TextView.class);
        target.medicineEdit = Utils.findRequiredViewAsType(source, R.id.medicineEdit, "field 'medicineEdit'", CustomAutoCompleteTextView.class);
        target.countEdit = Utils.findRequiredViewAsType(source, R.id.countEdit, "field 'countEdit'", EditText.class);
        target.consumptionEdit = Utils.findRequiredViewAsType(source, R.id.consumptionEdit, "field 'consumptionEdit'", AutoCompleteTextView.class);
        target.consumptionInstructionEdit = Utils.findRequiredViewAsType(source, R.id.consumptionInstructionEdit, "field 'consumptionInstructionEdit'", AutoCompleteTextView.class);
        target.consumptionInstTitle = Utils.findRequiredViewAsType(source, R.id.consumptionInstTitle, "field 'consumptionInstTitle'", TextView.class);
        target.instructionNoteEdit = Utils.findRequiredViewAsType(source, R.id.instructionNoteEdit, "field 'instructionNoteEdit'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.acceptButton, "method 'onClicks'");
        acceptButtonView = view;
        // The debouncing listener drops a repeat click delivered before the first one is handled,
        // on top of the 700 ms check in onClicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onClicks'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddMedicineFragment target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.actionBarTitleView = null;
        target.medicineEdit = null;
        target.countEdit = null;
        target.consumptionEdit = null;
        target.consumptionInstructionEdit = null;
        target.consumptionInstTitle = null;
        target.instructionNoteEdit = null;

        // Removing the listeners drops the buttons' references to the anonymous listeners, which
        // hold the fragment.
        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
