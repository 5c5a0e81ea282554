/*
 * Static queries about the installed app, all made through the Application held by Utils, so
 * Utils.init must run before any call. Package-manager lookups that fail return -1 or false
 * instead of throwing.
 */
package com.free.base.helper.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Facts about this app (package, version, name, debug build) and whether another app is installed.
 */
public final class AppInfo2 {

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getPackageName() {
        return getAppPackageName();
    }

    public static String getAppName() {
        ApplicationInfo info = Utils.getApp().getApplicationInfo();
        // loadLabel resolves the application label from the manifest, which may be a localized
        // resource.
        return info.loadLabel(Utils.getApp().getPackageManager()).toString();
    }

    /**
     * Returns -1 when the package manager does not know this app.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        try {
            // versionCode is the deprecated int form, hence the suppression above.
            return Utils.getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isDebug() {
        // Reads the debuggable flag of the running build.
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppInstalled(String packageName) {
        // Null or empty names return false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
