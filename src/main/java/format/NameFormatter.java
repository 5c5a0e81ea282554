/*
 * Two unrelated string helpers: one decodes backend bodies, the other wraps display names for
 * bidirectional text.
 */
package format;

import android.text.TextUtils;
import android.util.Base64;

import androidx.core.text.BidiFormatter;

import java.nio.charset.Charset;

/**
 * Decodes the backend's response bodies and formats contact display names.
 */
public final class NameFormatter {

    /**
     * The plain JSON text of a response body: the backend sends it Base64-encoded (UTF-8).
     */
    public static String decode(String body) {
        // Base64.DEFAULT accepts line breaks in the body; malformed input makes decode throw
        // IllegalArgumentException.
        return new String(Base64.decode(body, Base64.DEFAULT), Charset.forName("UTF-8"));
    }

    /**
     * A display name ready to show: "" for none, and wrapped so a right-to-left name keeps its
     * order beside left-to-right text.
     */
    public static CharSequence format(String displayName) {
        if (TextUtils.isEmpty(displayName)) {
            return "";
        }
        // The direction is judged from the name's own characters.
        return BidiFormatter.getInstance().unicodeWrap(displayName);
    }
}
