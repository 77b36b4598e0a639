/*
 * Lets the user pick phone contacts and send the selection through the presenter. The presenter
 * loads contacts when the view is created. onContactsLoaded fills the main list, records the total
 * and enables search. Two lists share this fragment as item listener, and onItemClick tells them
 * apart by action type. The main list holds all contacts with their check state; the filter list
 * mirrors the checked ones, and removing from it unchecks the contact in the main list.
 * counterView shows "total / checked" after each change. Search text filters only the main list.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.ContactModel;

import java.util.List;

import api.ActionType;

import app.util.AppUtils;
import app.util.TextWatcherAdapter;

@SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
public class ContactsFragment extends BaseTabFragment {
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.filterListView)
    RecyclerView filterListView;
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.counterView)
    TextView counterView;

    private Unbinder unbinder;

    // Shared by onItemClick and onClicks, so a handled click in either one blocks both for 700
    // ms.
    private long lastClickTime = 0;

    // Total number of loaded contacts, used as the left number in counterView.
    private int contactCount;

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        setupSearch();
        presenter.loadContacts();
    }

    private void setupSearch() {
        // Search stays disabled until onContactsLoaded enables it, so no filter runs on an empty
        // adapter.
        searchEdit.setEnabled(false);
        searchEdit.setOnEditorActionListener((v, event, key) -> onSearchEditorAction(v, event, key));
        // The main list is filtered again on every text change, not only on the Done action.
        searchEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                filterContacts();
            }
        });
        listView.setAdapter(contactAdapter);
        filterListView.setAdapter(contactFilterAdapter);
        // Both adapters report to this fragment's onItemClick, which separates them by the
        // CONTACTS and CONTACTS_FILTER action types.
        contactAdapter.setItemListener(this);
        contactFilterAdapter.setItemListener(this);
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is consumed: focus is cleared, the keyboard hidden and the filter
        // applied. Other actions return false and fall through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            parentView.clearFocus();
            AppUtils.hideKeyboard(presenter.getContext());
            filterContacts();
            return true;
        }
        return false;
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void filterContacts() {
        // Only contactAdapter is filtered; the filter list always shows every checked contact.
        contactAdapter.getFilter().filter(searchEdit.getText());
    }

    @Override
    public void onItemClick(ActionType actionType, AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores a click within 700 ms of the last handled one. With clicks at 1000 ms and 1500
        // ms, the second is dropped since 500 <= 700.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();
        switch (actionType) {
            case CONTACTS:
                ContactModel contact = contactAdapter.getItem(position);
                // The contact's checked flag is read as it is at click time, and the filter list
                // is made to match: added when checked, removed when not.
                if (contact.isChecked()) contactFilterAdapter.addContact(contact);
                else contactFilterAdapter.removeContact(contact);
                // The checked count is recomputed over all contacts rather than tracked. With 12
                // contacts and 3 checked, the counter reads "12 / 3". %S uppercases its argument,
                // which does not change a number.
                int checkedCount = (int) contactAdapter.getContacts().stream()
                        .filter(ContactModel::isChecked).count();
                counterView.setText(String.format("%s / %S", contactCount
                        , checkedCount));
                break;
            case CONTACTS_FILTER:
                ContactModel filter = contactFilterAdapter.getItem(position);
                // Removing a contact from the filter list also unchecks it in the main list, so
                // the two stay consistent.
                contactFilterAdapter.removeContact(filter);
                contactAdapter.uncheckContact(filter);
                int count = (int) contactAdapter.getContacts().stream()
                        .filter(ContactModel::isChecked).count();
                counterView.setText(String.format("%s / %S", contactCount
                        , count));
                break;
        }
    }

    @Override
    public void showConfirmation(ActionType actionType, Object data) {
        showWarning((String) data);
    }

    @Override
    public void onConfirmationResult(ActionType actionType, Object data) {
        showWarning(getString(R.string.title_dialog_submit_success));
        // After the send is confirmed, all checks in the main list are cleared.
        contactAdapter.clearChecked();
    }

    @Override
    public void onContactsLoaded(List<ContactModel> contacts) {
        // The bound views are nulled by unbind in onDestroy, so a load finishing after that
        // returns without touching the views or adapter.
        if (searchEdit != null) {
            searchEdit.setEnabled(true);
            contactAdapter.setContacts(contacts);
            contactCount = contacts.size();
        }
    }

    @OnClick({R.id.checkbox, R.id.sendButton, R.id.backButton})
    void onClicks(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.backButton:
                activity.onBackPressed();
                break;
            case R.id.checkbox:
                // Select-all sets every contact's check state. The counter is set directly to "n /
                // n" or "n / 0" without counting.
                contactAdapter.setAllChecked(checkbox.isChecked());
                if (checkbox.isChecked())
                    counterView.setText(String.format("%s / %S", contactCount, contactCount));
                else
                    counterView.setText(String.format("%s / %S", contactCount, 0));
                break;
            case R.id.sendButton:
                // Sends only a non-empty selection; otherwise the user is warned that no contact
                // is selected.
                if (contactAdapter.getCheckedContacts().size() != 0)
                    presenter.sendContacts(ActionType.CONTACTS, contactAdapter.getCheckedContacts());
                else
                    showWarning(getString(R.string.text_no_contact_selected));
                break;
            case R.id.searchButton:
                filterContacts();
                break;
        }
    }
}
