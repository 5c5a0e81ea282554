package navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.free.base.R;
import com.free.base.helper.util.AppInfo2;

import callerid.CallerIdManager;
import toast.ToastCompat;

/**
 * The actions behind the base screens' dialogs and the drawer's feedback items.
 */
public final class Navigator {

    /**
     * The user confirmed the connection-error dialog: try to reach the server again.
     */
    public static void handleConnectionError(Activity activity) {
        CallerIdManager.getInstance().reconnect();
    }

    public static void openFeedback(Activity activity) {
        sendMail(activity, AppInfo2.getAppName() + " Feedback");
    }

    public static void openCreditFeedback(Activity activity, String appName) {
        sendMail(activity, appName + " Credit Feedback");
    }

    /**
     * Opens the user's mail app with the subject filled in; a toast says so when there is none.
     */
    private static void sendMail(Activity activity, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastCompat.show(activity, R.string.operation_failed);
        }
    }
}
