/*
 * A guide screen on the step layout whose one button marks the guide done in SharedPrefs and opens
 * MainActivity. The static checks read that same flag, so a caller tests isGuideShown before
 * calling startGuide.
 */
package com.free.base.guide;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.helper.util.SharedPrefs;
import com.seltedor.messenger.im.main.MainActivity;

import app.base.BaseActivity;

/**
 * The first-run guide: what the app does, and a button that opens the main screen. It is shown at
 * each start until the user has gone through it once.
 */
public class GuideActivity extends BaseActivity {
    private static final String KEY_GUIDE_COMPLETED = "key_guide_completed";

    public GuideActivity() {
        super(R.layout.activity_step);
    }

    /**
     * Whether the start shows the guide: true until the user has completed it.
     */
    public static boolean isGuideShown() {
        return !isGuideCompleted();
    }

    public static boolean isGuideCompleted() {
        // An unset key reads false, so a fresh install counts as not completed.
        return SharedPrefs.getInstance().getBoolean(KEY_GUIDE_COMPLETED);
    }

    public static void startGuide(Activity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }

    @Override
    protected void setUpViews() {
        ((TextView) findViewById(R.id.step_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.step_text)).setText(R.string.guide_text);
        Button start = findViewById(R.id.step_positive);
        start.setText(R.string.guide_start);
        start.setOnClickListener(v -> {
            // Written before leaving, so the next start skips the guide even if the main screen is
            // closed at once.
            SharedPrefs.getInstance().putBoolean(KEY_GUIDE_COMPLETED, true);
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the guide, so going back from the main screen does not reopen it.
            finish();
        });
    }
}
