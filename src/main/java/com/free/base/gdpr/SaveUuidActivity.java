/*
 * Shows the caller id through the save_uuid text and one continue button, on the step layout. The
 * result set here reaches whoever started PrivacyActivity for a result, because PrivacyActivity
 * forwards it.
 */
package com.free.base.gdpr;

import android.widget.Button;
import android.widget.TextView;

import com.free.base.R;

import app.base.BaseActivity;
import app.prefs.AppSettings;
import callerid.CallerIdManager;

/**
 * The account step of the first start: the account id is made and saved in the app's own storage
 * and shown to the user. Continue records that storage choice (so later starts skip the consent
 * steps) and ends with RESULT_OK; going back ends with RESULT_CANCELED.
 */
public class SaveUuidActivity extends BaseActivity {
    /**
     * The storage choice "the app's own storage" (1 is a folder the user picked).
     */
    private static final int CHOICE_APP_STORAGE = 2;

    public SaveUuidActivity() {
        super(R.layout.activity_step);
    }

    @Override
    protected void setUpViews() {
        ((TextView) findViewById(R.id.step_title)).setText(R.string.save_uuid_title);
        ((TextView) findViewById(R.id.step_text)).setText(getString(R.string.save_uuid_text, CallerIdManager.getCallerId()));
        Button next = findViewById(R.id.step_positive);
        next.setText(R.string.button_continue);
        next.setOnClickListener(v -> {
            // Stored before setResult, so a caller that sees RESULT_OK can read the choice back.
            AppSettings.saveExternalChoice(CHOICE_APP_STORAGE);
            setResult(RESULT_OK);
            finish();
        });
    }
}
