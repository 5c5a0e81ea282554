package com.free.base.callrates;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The call rates of a chosen country.
 */
public class RatesActivity extends AppCompatActivity {
    // TODO-SKELETON issue 8

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RatesActivity.class));
    }
}
