/*
 * Holds one entry of the sectioned contacts list: either a contact row wrapping a PhoneContact or
 * a header row with a title, plus an optional sort key.
 */
package com.seltedor.messenger.im.main.contacts;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ContactsSection extends SectionEntity<PhoneContact> {

    private String sortLetters;

    public ContactsSection(PhoneContact t) {
        super(t);
    }

    public ContactsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
