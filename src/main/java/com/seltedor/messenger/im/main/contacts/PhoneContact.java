/*
 * Carries one device contact between screens and keeps it in step with the Android contacts
 * provider. ContactManager.loadContact supplies fresh data for refresh, while delete and
 * starContact write through the ContentResolver to the row found from androidId. The Parcel
 * constructor and writeToParcel must keep the same field order. Serialization covers the same
 * fields, all of them Strings, an int and an ArrayList.
 */
package com.seltedor.messenger.im.main.contacts;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.free.base.helper.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One device contact: names, organization, phone numbers and starred state, with its Android
 * contact id. It is both Parcelable (lists in intents) and Serializable (a single contact in a
 * Bundle).
 */
public class PhoneContact implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The provider's contact id; contactUri appends it to Contacts.CONTENT_URI, so delete,
     * starContact and refresh all need it set.
     */
    private String androidId;
    private String firstName;
    private String lastName;
    private String organization;
    private int starred;
    /**
     * Starts empty, so a contact built with the no-arg constructor returns a list rather than
     * null.
     */
    private ArrayList<String> numbersOrAddresses = new ArrayList<>();

    public PhoneContact() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later value.
     */
    protected PhoneContact(Parcel in) {
        androidId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        organization = in.readString();
        starred = in.readInt();
        numbersOrAddresses = in.createStringArrayList();
    }

    public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
        @Override
        public PhoneContact createFromParcel(Parcel in) {
            return new PhoneContact(in);
        }

        @Override
        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(androidId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(organization);
        dest.writeInt(starred);
        dest.writeStringList(numbersOrAddresses);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Re-reads the contact from the contacts provider; a contact that is gone keeps its fields.
     */
    public void refresh() {
        // When the provider returns a contact, every field but androidId is overwritten.
        PhoneContact fresh = ContactManager.getInstance().loadContact(androidId);
        if (fresh != null) {
            firstName = fresh.firstName;
            lastName = fresh.lastName;
            organization = fresh.organization;
            starred = fresh.starred;
            // The list object is replaced, not filled, so a list taken earlier from
            // getNumbersOrAddresses keeps the old numbers.
            numbersOrAddresses = fresh.numbersOrAddresses;
        }
    }

    /**
     * Deletes the contact from the contacts provider.
     */
    public void delete() {
        // Only the provider row is removed; this object keeps its fields.
        Utils.getApp().getContentResolver().delete(contactUri(), null, null);
    }

    /**
     * Stars or unstars the contact in the contacts provider.
     */
    public void starContact(boolean star) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.STARRED, star ? 1 : 0);
        // The local starred value changes only when the provider reports at least one updated row,
        // so a failed update leaves both sides as they were.
        if (Utils.getApp().getContentResolver().update(contactUri(), values, null, null) > 0) {
            starred = star ? 1 : 0;
        }
    }

    private Uri contactUri() {
        return ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath(androidId).build();
    }

    /**
     * First and last name joined by a space; either may be missing.
     */
    public String getFullName() {
        // Examples: first "A" and last "B" give "A B"; first "A" with no last name gives "A"; no
        // first name gives "B"; both null give "" rather than null.
        if (TextUtils.isEmpty(lastName)) {
            return firstName == null ? "" : firstName;
        }
        if (TextUtils.isEmpty(firstName)) {
            return lastName;
        }
        return firstName + " " + lastName;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    /**
     * 1 when starred, else 0.
     */
    public int getStarred() {
        return starred;
    }

    public void setStarred(int starred) {
        this.starred = starred;
    }

    public List<String> getNumbersOrAddresses() {
        return numbersOrAddresses;
    }
}
