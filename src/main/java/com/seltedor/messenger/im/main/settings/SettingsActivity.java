/*
 * Shows the settings screen, whose transfer_account row opens TransferAccountActivity.
 * BaseActivity gets the layout through the constructor and calls setUpViews to wire the row.
 */
package com.seltedor.messenger.im.main.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.pjsip.pjsua2.app.R;

import app.base.BaseActivity;

/**
 * The settings screen (opened from the drawer); its one entry starts TransferAccountActivity.
 */
public class SettingsActivity extends BaseActivity {

    public SettingsActivity() {
        super(R.layout.activity_settings);
    }

    @Override
    protected void setUpViews() {
        findViewById(R.id.transfer_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferAccountActivity.start(SettingsActivity.this);
            }
        });
    }

    /**
     * Starts the screen from any activity with a plain explicit intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
