package com.free.base.gdpr;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy-policy consent screen; ends with RESULT_OK when accepted, RESULT_CANCELED
 * otherwise.
 */
public class PrivacyActivity extends AppCompatActivity {
    // TODO-SKELETON issue 6

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }
}
