/*
 * Shows a short-lived exit screen that finishes itself half a second after its views are set up.
 */
package com.seltedor.messenger.im.main;

import android.os.Bundle;
import android.os.Handler;

import org.pjsip.pjsua2.app.R;

import app.base.BaseActivity;

public class ExitActivity extends BaseActivity {
    private Handler handler = new Handler();

    // Back is ignored while the screen closes itself.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void setUpViews() {
        // The finish is posted with a 500 ms delay, so the screen stays visible for about half a
        // second before closing.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExitActivity.this.finish();
            }
        }, 500L);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Requested before the base onCreate runs.
        setTransparentStatusBar(true);
        super.onCreate(bundle);
    }

    public ExitActivity() {
        super(R.layout.activity_exit);
    }
}
