/*
 * Lets contact tests run on a filled, writable contacts store. register installs the provider
 * under the contacts authority, and addContact writes three data rows per contact through the
 * app's content resolver. The overrides map each resolver call onto one in-memory SQLite table.
 * All rows of a contact share its contact_id and display_name, and starred sits on each row, so an
 * update by contact changes all of them.
 */
package com.seltedor.messenger.im.main.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import com.free.base.helper.util.Utils;

import org.robolectric.Robolectric;

/**
 * Test stand-in for the contacts provider, which Robolectric does not serve: one SQLite table of
 * data rows carrying their contact's display name and starred flag. It serves queries and inserts
 * on the data URI, and updates and deletes on a contact's URI.
 */
public class FakeContactsProvider extends ContentProvider {
    /**
     * In-memory database made in onCreate, so a provider installed by register starts with an
     * empty table.
     */
    private SQLiteDatabase db;

    public static void register() {
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /**
     * Puts a contact with a structured name, an organization and one phone number.
     */
    public static void addContact(long id, String first, String last, String company, String number, String e164) {
        // Display name: "Ann" and "Lee" give "Ann Lee"; a null last name gives the first name
        // alone, as with "bob". Only the last name is checked for null.
        String name = last == null ? first : first + " " + last;
        // In ContactsContract's columns: a StructuredName row's data1 is the display name, data2
        // the given and data3 the family name. Organization's data1 is the company. A Phone row's
        // data1 is the number, data2 its type (2 is mobile) and data4 the normalized E.164 number.
        insert(id, name, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name, first, last, null);
        insert(id, name, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, company, null, null, null);
        insert(id, name, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, number, "2", null, e164);
    }

    private static void insert(long id, String name, String mimeType, String data1, String data2, String data3, String data4) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.CONTACT_ID, id);
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put(ContactsContract.Data.DATA1, data1);
        values.put(ContactsContract.Data.DATA2, data2);
        values.put(ContactsContract.Data.DATA3, data3);
        values.put(ContactsContract.Data.DATA4, data4);
        // Goes through the resolver, so it reaches the provider that register installed; register
        // must run first.
        Utils.getApp().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                + " starred INTEGER DEFAULT 0, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is ignored and the query goes straight to the table, so any data URI under the
        // authority reads every row kind.
        return db.query("data", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns the URI with the new row id appended; SQLiteDatabase.insert gives -1 on failure.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("data", null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // The caller's selection is ignored: the last path segment is taken as the contact id. For
        // example, .../contacts/7 updates all three rows of contact 7.
        return db.update("data", values, "contact_id=?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes by contact id in the same way; for a contact made by addContact it removes and
        // counts three rows.
        return db.delete("data", "contact_id=?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
