package com.seltedor.messenger.im.main.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's contacts, read from the contacts provider.
 */
public class ContactManager {
    private static ContactManager instance;

    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    /**
     * The contact that has this number, or null.
     */
    public PhoneContact findContact(String number) {
        // TODO-SKELETON issue 3
        return null;
    }

    /**
     * The contacts whose name or one of whose numbers contains the keyword.
     */
    public List<PhoneContact> search(String keyword) {
        // TODO-SKELETON issue 3
        return new ArrayList<>();
    }
}
