/*
 * One static call that opens this app's page in the system settings.
 */
package com.free.base.helper.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system settings screens.
 */
public final class SettingsNavigator {

    /**
     * Opens this app's details in the system settings, where its permissions can be granted.
     */
    public static void openAppSettings() {
        // The package URI picks this app's page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", Utils.getApp().getPackageName(), null));
        // Needed because the activity is started from the Application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
