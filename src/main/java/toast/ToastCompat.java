/*
 * Thin wrappers over Toast.makeText that show the toast at once; show is the short variant.
 * makeText needs a thread with a Looper, normally the main thread, and a resource id must name a
 * string.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast with text or a string resource, short or long.
 */
public final class ToastCompat {

    public static void show(Context context, int resId) {
        showShort(context, resId);
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
