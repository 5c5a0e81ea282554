/*
 * Serves document ids as real files under the cache's documents folder, so code that uses
 * DocumentsContract and DocumentFile reads and writes actual files in tests. register() installs
 * the provider under the external storage authority, and put() seeds files. query lists a folder
 * or describes a single document, openFile opens a document's file, and call creates an empty file
 * under a parent. All of these map a URI to a file only through its document id.
 */
package com.seltedor.messenger.im.main;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

/**
 * Test stand-in for the system's external storage documents provider, which Robolectric does not
 * serve: each document id names a file or folder under the test's cache ("primary:Messenger/uuid").
 * It lists a folder's children, names a document, opens a file and creates one, as DocumentFile asks.
 */
public class FakeDocumentsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";

    public static void register() {
        // Must be called before the app resolves the authority; after that the provider answers
        // for it in this test.
        Robolectric.setupContentProvider(FakeDocumentsProvider.class, AUTHORITY);
    }

    private static File file(String documentId) {
        // The document id is used as a relative path, so primary:Messenger/uuid becomes
        // documents/primary:Messenger/uuid in the cache directory.
        return new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "documents/" + documentId);
    }

    /** Puts a file with the text at the document id, its folders made as needed. */
    public static void put(String documentId, String text) throws IOException {
        // Parent folders are made first. getParentFile is not null here, because the documents
        // folder always sits above the id.
        file(documentId).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(documentId))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String id = DocumentsContract.getDocumentId(uri);
        // A children URI lists the folder's entries; any other URI gives one row for the document
        // itself, marked by a null name. A missing folder gives null from list(), which the loop
        // treats as no rows.
        String[] names = uri.getPath().endsWith("/children") ? file(id).list() : new String[]{null};
        for (String name : names == null ? new String[0] : names) {
            String documentId = name == null ? id : id + "/" + name;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Only the document id and the display name are filled; every other requested
                // column, including the MIME type, is null.
                row[i] = projection[i].equals(Document.COLUMN_DOCUMENT_ID) ? documentId
                        : projection[i].equals(Document.COLUMN_DISPLAY_NAME) ? file(documentId).getName() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode string, such as r or w, is turned into open flags; a missing file throws
        // FileNotFoundException.
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Every call creates a document, whatever the method name: the new id is the parent's id,
        // a slash, and the display name taken from the extras.
        Uri parent = extras.getParcelable(DocumentsContract.EXTRA_URI);
        String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
        try {
            // The new document is an empty file. An IOException is rethrown unchecked because call
            // cannot throw checked exceptions.
            put(id, "");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Bundle out = new Bundle();
        // The returned URI keeps the parent's tree, so the caller can go on using tree-based
        // access with it.
        out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parent, id));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
