/*
 * Null-safe tree-URI check: a null URI returns false instead of being passed to
 * DocumentsContract.isTreeUri.
 */
package format;

import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * Document URI checks.
 */
public final class UriUtils {

    /**
     * Whether the URI is a document tree (a picked folder).
     */
    public static boolean isValidTreeUri(Uri uri) {
        return uri != null && DocumentsContract.isTreeUri(uri);
    }
}
