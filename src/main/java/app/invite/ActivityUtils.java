/*
 * Static helpers that look up the activities able to handle an intent and launch one, optionally
 * pinned to a single resolved activity, without letting lookup or launch exceptions escape.
 */
package app.invite;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    public static Intent withComponent(Intent intent, ResolveInfo resolve) {
        // Works on a copy so the caller's intent is unchanged; a null resolve leaves the copy
        // implicit, so the system picks the handler.
        Intent newIntent = new Intent(intent);
        if (resolve != null) {
            ActivityInfo info = resolve.activityInfo;
            newIntent.setComponent(new ComponentName(info.applicationInfo.packageName, info.name));
        }
        newIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        return newIntent;
    }

    public static List<ResolveInfo> queryActivities(Context context, Intent replyIntent, int flag) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos;
        // A RuntimeException from the package manager yields an empty list, so callers can iterate
        // the result directly.
        try {
            resolveInfos = pm.queryIntentActivities(replyIntent, flag);
        } catch (RuntimeException e) {
            e.printStackTrace();
            resolveInfos = new ArrayList<>();
        }
        return resolveInfos;
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        // Catches every Throwable, so false covers a missing activity as well as any other launch
        // failure.
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void startWithResolveInfo(Context context, Intent intent, ResolveInfo info) {
        Intent newIntent = ActivityUtils.withComponent(intent, info);
        // The launch result is dropped, so a failed launch gives the caller no signal.
        ActivityUtils.startActivitySafely(context, newIntent);
    }
}
