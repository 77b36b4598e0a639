/*
 * Binds the views of the license-and-degree form into the fragment's fields and sends clicks from
 * six of them to the fragment's one onClicks handler. The constructor looks up each view by id in
 * source and casts it to a concrete type where the field needs one. It also keeps each clickable
 * view in its own field, because four of them have no matching fragment field, so unbind can
 * detach every listener. unbind undoes both steps and can only run once per binding, since a
 * second call throws.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import com.normelin.azpezeshk.doctor.utilities.persianSpinnerDatePicker.PersianDatePicker;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddLicenseDegreeFragment_ViewBinding implements Unbinder
{

    /**
     * The fragment being filled; it is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private AddLicenseDegreeFragment target;

    /**
     * Clickable views are held here, not read back from the fragment, because the four slide date
     * buttons are never stored on the fragment.
     */
    private View dateEditView;
    private View acceptButtonView;
    private View slideDateCancelView;
    private View slideDateDoneView;
    private View slideDateCancelEnView;
    private View slideDateDoneEnView;

    public AddLicenseDegreeFragment_ViewBinding(final AddLicenseDegreeFragment fragment, View source)
    {
        target = fragment;

        fragment.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        fragment.typeEdit = Utils.findRequiredViewAsType(source, R.id.typeEdit, "field 'typeEdit'", EditText.class);
        fragment.countryEdit = Utils.findRequiredViewAsType(source, R.id.countyEdit, "field 'countryEdit'", AutoCompleteTextView.class);
        fragment.stateEdit = Utils.findRequiredViewAsType(source, R.id.stateEdit, "field 'stateEdit'", AutoCompleteTextView.class);
        fragment.cityEdit = Utils.findRequiredViewAsType(source, R.id.cityEdit, "field 'cityEdit'", AutoCompleteTextView.class);
        fragment.majorEdit = Utils.findRequiredViewAsType(source, R.id.majorEdit, "field 'majorEdit'", AutoCompleteTextView.class);
        fragment.gradeEdit = Utils.findRequiredViewAsType(source, R.id.gradeEdit, "field 'gradeEdit'", AutoCompleteTextView.class);

        View view;
        // The view is fetched once and used twice, cast into the field and given the click
        // listener. The description string names both uses so a lookup failure says which binding
        // needed it.
        view = Utils.findRequiredView(source, R.id.dateEdit, "field 'dateEdit' and method 'onClicks'");
        fragment.dateEdit = Utils.castView(view, R.id.dateEdit, "field 'dateEdit'", TextView.class);
        dateEditView = view;
        // Every listener forwards to the same fragment.onClicks, so that method has to branch on
        // the clicked view's id to tell the six sources apart.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                fragment.onClicks(clickedView);
            }
        });

        fragment.slideDatePicker = Utils.findRequiredView(source, R.id.slideDatePicker, "field 'slideDatePicker'");
        fragment.slideDatePickerEN = Utils.findRequiredView(source, R.id.slideDatePicker_en, "field 'slideDatePickerEN'");
        fragment.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", PersianDatePicker.class);
        fragment.datePickerEN = Utils.findRequiredViewAsType(source, R.id.datePicker_en, "field 'datePickerEN'", DatePicker.class);

        view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClicks'");
        fragment.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
        acceptButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                fragment.onClicks(clickedView);
            }
        });

        // Listener-only binding: the cancel button is never written to a fragment field, so this
        // class's own field is the only reference unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.slideDateCancel, "method 'onClicks'");
        slideDateCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                fragment.onClicks(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.slideDateDone, "method 'onClicks'");
        slideDateDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                fragment.onClicks(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.slideDateCancel_en, "method 'onClicks'");
        slideDateCancelEnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                fragment.onClicks(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.slideDateDone_en, "method 'onClicks'");
        slideDateDoneEnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                fragment.onClicks(clickedView);
            }
        });

    }

    @Override
    public void unbind()
    {
        // Read target into a local before clearing it so the fields can still be nulled through
        // the local after target is reset.
        AddLicenseDegreeFragment fragment = target;

        if (fragment == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes any later unbind hit the null check above and
        // throw instead of running twice.
        target = null;

        // Nulling the fragment's view fields lets the view tree be released while the fragment
        // itself lives on.
        fragment.parentView = null;
        fragment.typeEdit = null;
        fragment.countryEdit = null;
        fragment.stateEdit = null;
        fragment.cityEdit = null;
        fragment.majorEdit = null;
        fragment.gradeEdit = null;
        fragment.dateEdit = null;
        fragment.slideDatePicker = null;
        fragment.slideDatePickerEN = null;
        fragment.datePicker = null;
        fragment.datePickerEN = null;
        fragment.acceptButton = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping the fragment reachable.
        dateEditView.setOnClickListener(null);
        dateEditView = null;
        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;
        slideDateCancelView.setOnClickListener(null);
        slideDateCancelView = null;
        slideDateDoneView.setOnClickListener(null);
        slideDateDoneView = null;
        slideDateCancelEnView.setOnClickListener(null);
        slideDateCancelEnView = null;
        slideDateDoneEnView.setOnClickListener(null);
        slideDateDoneEnView = null;
    }
}
