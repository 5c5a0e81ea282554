/*
 * Copies text to the system clipboard through the app context, and does nothing when the clipboard
 * service is missing.
 */
package format;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.free.base.helper.util.Utils;

/**
 * Clipboard helper.
 */
public final class ClipboardUtils {

    /**
     * Puts the text on the clipboard as plain text.
     */
    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Replaces the current primary clip; "text" is only the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
