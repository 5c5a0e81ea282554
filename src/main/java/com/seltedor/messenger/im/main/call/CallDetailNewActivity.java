/*
 * Post-call summary screen. A caller opens it with start(), which packs three extras and waits for
 * a result. setUpViews reads the last call record and cost from the CallManager singleton, then
 * takes the credit count from the extra or from stored settings. The two flags decide whether the
 * out-of-balance notice and the in-app ad are shown. The close button only finishes the screen.
 */
package com.seltedor.messenger.im.main.call;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.free.base.view.CustomAdsView;
import com.seltedor.messenger.im.model.CallRecord;

import org.pjsip.pjsua2.app.R;

import app.base.BaseActivity;
import app.prefs.AppSettings;
import format.DurationFormatter;
import telephony.CallHelper;
import telephony.CallManager;

/**
 * The summary shown after a call: number, duration, cost and the credits left.
 */
public class CallDetailNewActivity extends BaseActivity {

    public CallDetailNewActivity() {
        super(R.layout.activity_call_detail);
    }

    /**
     * hangingUp: the call was ended because the balance ran out; remainingCredits: credits left,
     * -1 when unknown; showOwnAd: no after-call ad was shown.
     */
    public static void start(Activity activity, int requestCode, boolean hangingUp, int remainingCredits, boolean showOwnAd) {
        // These extra keys must match the ones setUpViews reads back.
        Intent intent = new Intent(activity, CallDetailNewActivity.class);
        intent.putExtra("key_hanging_up", hangingUp);
        intent.putExtra("key_remaining_credits", remainingCredits);
        intent.putExtra("key_show_own_ad", showOwnAd);
        // Opened for a result so the caller's onActivityResult gets requestCode. This screen never
        // sets a result, so the caller receives RESULT_CANCELED.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setUpViews() {
        CallRecord record = CallManager.getInstance().getLastCallRecord();
        // With no record, the name, number, duration and cost labels keep whatever the layout
        // shows.
        if (record != null) {
            ((TextView) findViewById(R.id.tv_detail_name)).setText(record.getDisplayName());
            ((TextView) findViewById(R.id.tv_detail_number)).setText(CallHelper.formatNumber(record.getPhoneNumber()));
            long duration = record.getDuration();
            ((TextView) findViewById(R.id.tv_detail_duration)).setText(getString(R.string.call_duration, DurationFormatter.format(duration)));
            ((TextView) findViewById(R.id.tv_detail_cost)).setText(getString(R.string.call_detail_cost, CallManager.getInstance().getCost()));
        }
        // Any negative count falls back to the stored balance. For example, start(..., -1, ...)
        // shows AppSettings.getPoints(), while 0 shows 0.
        int credits = getIntent().getIntExtra("key_remaining_credits", -1);
        if (credits < 0) {
            credits = AppSettings.getPoints();
        }
        ((TextView) findViewById(R.id.tv_detail_credits)).setText(getString(R.string.credit_amount, credits));
        // The notice is only ever made visible here, never hidden.
        if (getIntent().getBooleanExtra("key_hanging_up", false)) {
            findViewById(R.id.tv_detail_balance_out).setVisibility(View.VISIBLE);
        }
        if (getIntent().getBooleanExtra("key_show_own_ad", false)) {
            // The ad view is refreshed only after it is made visible, and only when the flag asks
            // for it.
            CustomAdsView adsView = findViewById(R.id.detail_ads_view);
            adsView.setVisibility(View.VISIBLE);
            adsView.refresh();
        }
        findViewById(R.id.btn_detail_close).setOnClickListener(v -> finish());
    }
}
