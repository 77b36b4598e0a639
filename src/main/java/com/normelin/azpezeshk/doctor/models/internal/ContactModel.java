/*
 * Holds one phone-book entry and whether the user ticked it. The nested PostContacts carries the
 * chosen numbers as a request body. checked starts false and only setChecked changes it, so a
 * newly built list has nothing selected.
 */
package com.normelin.azpezeshk.doctor.models.internal;

import java.util.List;

/**
 * A phone-book contact offered for an invitation, with its checked state in the list.
 */
public class ContactModel {
    private String name;
    private String phone;
    private boolean checked;

    public ContactModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Body of the invite call: the phone numbers of the checked contacts.
     */
    public static class PostContacts {
        private List<String> phoneNumbers;

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show up in the
         * body.
         */
        public PostContacts(List<String> phoneNumbers) {
            this.phoneNumbers = phoneNumbers;
        }

        public List<String> getPhoneNumbers() {
            return phoneNumbers;
        }
    }
}
