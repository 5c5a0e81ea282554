/*
 * Launches the system document-tree picker; the host activity handles the folder that comes back.
 */
package format;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the user pick the folder the app keeps its files in.
 */
public final class StorageFolderPicker {

    /**
     * Opens the system folder picker; the chosen tree URI comes back in onActivityResult.
     */
    public static void openFolderPicker(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Requests read, write and persistable grants on the returned tree URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // requestCode is passed through so the result can be matched in onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }
}
