/*
 * A process-wide singleton that turns rows of the contacts provider's Data table into PhoneContact
 * objects. All reads go through query, which returns null when the permission is missing.
 * readContacts groups name, organization and phone rows by contact id, in display-name order.
 * findContact looks up one phone row to get an id, then loads that whole contact. search filters
 * the full list in memory.
 */
package com.seltedor.messenger.im.main.contacts;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.free.base.helper.util.Utils;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.Logger;
import telephony.CallHelper;

/**
 * The device's contacts, read from the contacts provider. Without the contacts permission every
 * lookup finds nothing.
 */
public class ContactManager {
    /**
     * Column order is relied on: readContacts and findContact read by index (0 id, 1 type, 2
     * DATA1, 3 DATA2, 4 DATA3, 5 display name, 6 starred), so reordering breaks them.
     */
    private static final String[] PROJECTION = {
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2,
            ContactsContract.Data.DATA3,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.STARRED};
    /**
     * The only three row kinds read; every other row type is filtered out by the query.
     */
    private static final String NAME_TYPE = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String ORGANIZATION_TYPE = ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE;
    private static final String PHONE_TYPE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

    private static ContactManager instance;

    /**
     * Synchronized so two threads calling this for the first time get the same instance.
     */
    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    /**
     * The contact that has this number, or null. The number matches a saved number as typed or
     * in its E.164 form.
     */
    public PhoneContact findContact(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // Formatted with no region. When that gives nothing, the raw number is used for both match
        // columns.
        String e164 = CallHelper.formatNumber(number, null, PhoneNumberUtil.PhoneNumberFormat.E164);
        // NORMALIZED_NUMBER is the provider's E.164 column, so "+15551234" matches a saved "(555)
        // 1234" whose normalized form is stored.
        Cursor cursor = query(ContactsContract.Data.MIMETYPE + "=? AND (" + ContactsContract.CommonDataKinds.Phone.NUMBER
                        + "=? OR " + ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER + "=?)",
                new String[]{PHONE_TYPE, number, TextUtils.isEmpty(e164) ? number : e164});
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first match counts, which is the first in display-name order. The contact
            // is then re-read by id so all its numbers are present.
            return cursor.moveToFirst() ? loadContact(cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The contacts whose name or one of whose numbers contains the keyword (case-insensitive;
     * digits also match a number however it is written).
     */
    public List<PhoneContact> search(String keyword) {
        List<PhoneContact> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        // For example, the keyword "(555) 12" gives the digits "55512". A saved "555-1234"
        // normalizes to "5551234", which contains them, so it matches even though the raw text
        // does not.
        String lowerKeyword = keyword.toLowerCase(Locale.getDefault());
        String digits = PhoneNumberUtil.normalizeDigitsOnly(keyword);
        // Reads every contact from the provider on each search.
        for (PhoneContact contact : getAllContacts()) {
            boolean matches = contact.getFullName().toLowerCase(Locale.getDefault()).contains(lowerKeyword);
            for (String number : contact.getNumbersOrAddresses()) {
                // OR-ing keeps a match once any number has matched.
                matches |= number.toLowerCase(Locale.getDefault()).contains(lowerKeyword)
                        || (!digits.isEmpty() && PhoneNumberUtil.normalizeDigitsOnly(number).contains(digits));
            }
            if (matches) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * Every contact, ordered by display name: the list of the contacts tab.
     */
    public List<PhoneContact> getAllContacts() {
        return readContacts(null);
    }

    /**
     * The contact with this Android contact id, or null when it is gone.
     */
    PhoneContact loadContact(String androidId) {
        List<PhoneContact> contacts = readContacts(androidId);
        return contacts.isEmpty() ? null : contacts.get(0);
    }

    /**
     * Reads the name, organization and phone rows (of one contact when an id is given) and joins
     * them into contacts.
     */
    private List<PhoneContact> readContacts(String androidId) {
        // The contact id filter is added only when one contact is wanted, and its argument goes
        // last to match the placeholder order.
        String selection = ContactsContract.Data.MIMETYPE + " IN (?,?,?)";
        List<String> args = new ArrayList<>(Arrays.asList(NAME_TYPE, ORGANIZATION_TYPE, PHONE_TYPE));
        if (androidId != null) {
            selection += " AND " + ContactsContract.Data.CONTACT_ID + "=?";
            args.add(androidId);
        }
        // Keyed by contact id, so one contact comes from many rows. Insertion order keeps the
        // query's display-name order.
        Map<String, PhoneContact> contacts = new LinkedHashMap<>();
        Cursor cursor = query(selection, args.toArray(new String[0]));
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                PhoneContact contact = contacts.get(id);
                // Whatever row kind comes first creates the contact with its display name as the
                // first name and its starred flag.
                if (contact == null) {
                    contact = new PhoneContact();
                    contact.setAndroidId(id);
                    contact.setFirstName(cursor.getString(5));
                    contact.setStarred(cursor.getInt(6));
                    contacts.put(id, contact);
                }
                String mimeType = cursor.getString(1);
                // For example, a display name "Dr A B" with given name "A" and family name "B"
                // ends up as first "A" and last "B".
                if (NAME_TYPE.equals(mimeType)) {
                    // Given and family name; a name without them keeps the display name.
                    if (!TextUtils.isEmpty(cursor.getString(3)) || !TextUtils.isEmpty(cursor.getString(4))) {
                        contact.setFirstName(cursor.getString(3));
                        contact.setLastName(cursor.getString(4));
                    }
                } else if (ORGANIZATION_TYPE.equals(mimeType)) {
                    contact.setOrganization(cursor.getString(2));
                } else if (!TextUtils.isEmpty(cursor.getString(2))) {
                    contact.getNumbersOrAddresses().add(cursor.getString(2));
                }
            }
        } finally {
            cursor.close();
        }
        // A fresh list, so callers such as the contacts tab may sort it in place.
        return new ArrayList<>(contacts.values());
    }

    private Cursor query(String selection, String[] args) {
        try {
            return Utils.getApp().getContentResolver().query(ContactsContract.Data.CONTENT_URI, PROJECTION,
                    selection, args, ContactsContract.Data.DISPLAY_NAME + " COLLATE NOCASE ASC");
        } catch (SecurityException e) {
            Logger.e("contacts not readable: " + e.getMessage());
            return null;
        }
    }
}
