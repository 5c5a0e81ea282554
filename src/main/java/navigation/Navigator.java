/*
 * Static helpers that start another screen from the calling activity: either a restart of the app
 * through its own launch intent, or a mail composer with a subject. When no mail app exists, the
 * user gets a toast rather than an exception.
 */
package navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.free.base.R;
import com.free.base.helper.util.AppInfo2;

import toast.ToastCompat;

/**
 * The actions behind the base screens' dialogs and the drawer's feedback items.
 */
public final class Navigator {

    /**
     * The user confirmed the connection-error dialog: the app starts again from its launcher screen,
     * which connects to the server anew, and the screens of this run are closed.
     */
    public static void handleConnectionError(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TASK only takes effect together with NEW_TASK. It empties this task before the
        // launcher screen starts, so Back cannot return to a screen of the failed run.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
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
        // A bare mailto: URI limits the match to mail apps and leaves the recipient for the user
        // to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastCompat.show(activity, R.string.operation_failed);
        }
    }
}
