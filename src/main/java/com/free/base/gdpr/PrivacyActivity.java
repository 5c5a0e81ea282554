/*
 * A consent screen on the shared step layout: a title, a text that opens the policy when tapped,
 * an accept button and a decline button made visible here. The extra set by start() decides where
 * accept leads. Without that extra, the activity is taken to be part of a result chain and
 * forwards the result to SaveUuidActivity.
 */
package com.free.base.gdpr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.guide.GuideActivity;
import com.free.base.helper.util.AppInfo2;

import app.base.BaseActivity;
import app.prefs.AppSettings;

/**
 * The privacy-policy consent screen. Accepting records the consent; started for a result (the
 * consent steps of the first start) it then hands on to the account step, which answers in its
 * place, and started by start() it goes on to the guide. Declining or going back ends with
 * RESULT_CANCELED.
 */
public class PrivacyActivity extends BaseActivity {
    /**
     * Set only by start(); when it is absent it reads false, which selects the result-chain path.
     */
    private static final String EXTRA_THEN_GUIDE = "key_then_guide";

    public PrivacyActivity() {
        super(R.layout.activity_step);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class).putExtra(EXTRA_THEN_GUIDE, true));
    }

    @Override
    protected void setUpViews() {
        ((TextView) findViewById(R.id.step_title)).setText(R.string.privacy_title);
        TextView text = findViewById(R.id.step_text);
        text.setText(getString(R.string.privacy_text, AppInfo2.getAppName()));
        text.setOnClickListener(v -> openPrivacyPolicy());
        Button accept = findViewById(R.id.step_positive);
        accept.setText(R.string.privacy_accept);
        accept.setOnClickListener(this::onAccept);
        Button decline = findViewById(R.id.step_negative);
        decline.setText(R.string.privacy_decline);
        decline.setVisibility(View.VISIBLE);
        // Finishing without setResult gives the caller RESULT_CANCELED.
        decline.setOnClickListener(v -> finish());
    }

    private void onAccept(View v) {
        // Saved before moving on, so the consent counts even if the user leaves the next screen.
        AppSettings.setPolicyAccepted(true);
        if (getIntent().getBooleanExtra(EXTRA_THEN_GUIDE, false)) {
            GuideActivity.startGuide(this);
        } else {
            // With FLAG_ACTIVITY_FORWARD_RESULT, the result that SaveUuidActivity sets reaches
            // this activity's own caller; this activity then finishes without a result of its own.
            startActivity(new Intent(this, SaveUuidActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        }
        // Both paths finish this screen, so going back from the next one does not return here.
        finish();
    }
}
