/*
 * Shows contacts as rows with name, phone and check box, and narrows them by name. setContacts
 * keeps the given list as the shown list plus a separate full copy. The Filter searches that copy
 * and refills the shown list in place, so the check flags on the shared ContactModel objects
 * survive filtering. Ticking a box flips the model's flag and reports ActionType.CONTACTS to the
 * listener.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.ContactModel;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> implements Filterable {

    private Activity activity;
    /**
     * The list being shown, which the filter empties and refills; it is the list object passed to
     * setContacts.
     */
    private List<ContactModel> contacts;
    /**
     * Despite its name, this holds every contact and is the only source the filter reads.
     */
    private List<ContactModel> filteredContacts;
    private ItemClickListener clickListener;

    public ContactAdapter(Activity activity) {
        this.activity = activity;
    }

    public void clearChecked() {
        for (ContactModel c : contacts) {
            c.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the shown list is scanned, so checked contacts hidden by an active filter are left out
     * of the phone numbers returned.
     */
    public List<String> getCheckedContacts() {
        List<String> phones = new ArrayList<>();
        for (ContactModel c : contacts) {
            if (c.isChecked()) {
                phones.add(c.getPhone());
            }
        }
        return phones;
    }

    private static boolean isSamePhone(ContactModel model, ContactModel c) {
        return c.getPhone().equals(model.getPhone());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_contact, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bindContact();
    }

    @Override
    public int getItemCount() {
        if (this.contacts == null) {
            return 0;
        }
        return this.contacts.size();
    }

    /**
     * Positions refer to the shown, possibly filtered, list.
     */
    public ContactModel getItem(int position) {
        return this.contacts.get(position);
    }

    public List<ContactModel> getContacts() {
        if (this.contacts == null) {
            return new ArrayList<>();
        } else {
            return this.contacts;
        }
    }

    /**
     * Works only on the shown list, so contacts hidden by a filter keep their flags.
     */
    public void setAllChecked(Boolean value) {
        if (this.contacts == null) {
            return;
        }
        for (ContactModel contact : this.contacts) {
            contact.setChecked(value);
        }
        this.notifyDataSetChanged();
    }

    public void setContacts(List<ContactModel> contacts) {
        if (contacts != null) {
            this.contacts = contacts;
        } else {
            this.contacts = new ArrayList<>();
        }
        // Separate copy so that filtering the shown list keeps the full source list intact
        this.filteredContacts = new ArrayList<>(this.contacts);
        this.notifyDataSetChanged();
    }

    public void setItemListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Matches by phone number and unchecks only the first match. The list is redrawn even when no
     * contact matches.
     */
    public void uncheckContact(ContactModel model) {
        if (this.contacts == null) {
            return;
        }

        ContactModel c = this.contacts.stream().filter(s -> isSamePhone(model, s)).findFirst().orElse(null);
        if (c != null) {
            c.setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                final Filter.FilterResults results = new Filter.FilterResults();
                final List<ContactModel> filteredList = new ArrayList<>();

                // A null constraint leaves the results empty with count 0, which publishResults
                // treats as a request to restore the full list.
                if (constraint != null) {
                    for (final ContactModel item : filteredContacts) {
                        // Uses a case-insensitive substring match on the name after trimming the
                        // query. For example, the query " al " matches a contact named "Ali".
                        if (item.getName().toLowerCase().contains(constraint.toString().toLowerCase().trim())) {
                            filteredList.add(item);
                        }
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // The shown list is cleared in place, so it is the caller's list object that gets
                // emptied and refilled.
                contacts.clear();
                if (results != null && results.count > 0) {
                    List<?> result = (List<?>) results.values;
                    for (Object object : result) {
                        if (object instanceof ContactModel) {
                            contacts.add((ContactModel) object);
                        }
                    }
                    notifyDataSetChanged();
                } else if (constraint == null) {
                    contacts.addAll(filteredContacts);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public String convertResultToString(Object resultValue) {
                // Turns a chosen result into its phone number.
                return ((ContactModel) resultValue).getPhone();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.descView)
        TextView descView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindContact() {
            // Uses the holder's adapter position to pick the contact from the shown list.
            final ContactModel contact = contacts.get(getAdapterPosition());
            titleView.setText(contact.getName());
            descView.setText(contact.getPhone());
            checkbox.setChecked(contact.isChecked());
            // Rebinding replaces the listener, so a recycled row toggles the contact it currently
            // shows.
            checkbox.setOnClickListener(v -> toggleContact(contact, v));
        }

        private void toggleContact(ContactModel contact, View v) {
            // The flag flips even when the row has lost its position; in that case only the
            // listener call is skipped.
            contact.setChecked(!contact.isChecked());
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (clickListener != null) {
                clickListener.onItemClick(ActionType.CONTACTS, null, v, getAdapterPosition(), v.getId());
            }
        }

        @Override
        public void onClick(View v) {
            // Drops events from rows with no adapter position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (clickListener != null) {
                clickListener.onItemClick(ActionType.CONTACTS, null, v, getAdapterPosition(), v.getId());
            }
        }
    }
}
