package com.seltedor.messenger.im.main.settings;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The settings screen (opened from the drawer); it is where TransferAccountActivity is started.
 */
public class SettingsActivity extends AppCompatActivity {
    // TODO-SKELETON issue 4

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
