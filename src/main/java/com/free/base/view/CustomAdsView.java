/*
 * Builds its single text view in code and starts hidden. Each time it is attached, refresh reads
 * the custom ads configuration from AppSettings. If a configuration is stored, it sets the title
 * and click action for that package name and shows itself; if none is stored, it hides itself.
 */
package com.free.base.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.free.base.bean.AdsConfig;

import org.pjsip.pjsua2.app.R;

import app.prefs.AppSettings;
import logging.Logger;

/**
 * The app's own (custom) ad, shown in the drawer and on the credits tab: it recommends the app of
 * the custom ads configuration and opens that app's store page when tapped. Hidden while there is
 * none to recommend.
 */
public class CustomAdsView extends FrameLayout {
    private final TextView titleView;

    public CustomAdsView(Context context) {
        this(context, null);
    }

    public CustomAdsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new TextView(context);
        // Converts 16 dp to pixels: at density 2.0 this gives 32 pixels.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        addView(titleView);
        // The view stays hidden until refresh finds a configuration.
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reading the configuration on attach means a view added again shows the current
        // configuration.
        refresh();
    }

    /**
     * Reloads the ad from the custom ads configuration.
     */
    public void refresh() {
        AdsConfig config = AppSettings.getCustomAdsConfig();
        if (config == null) {
            // The method returns before setting a listener, so a listener from an earlier refresh
            // remains, but the view is hidden.
            setVisibility(GONE);
            return;
        }
        String packageName = config.getPackageName();
        // The package name is the format argument of the title.
        titleView.setText(getContext().getString(R.string.custom_ads_title, packageName));
        // The listener captures this call's package name. A later refresh replaces the listener.
        setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // The flag is needed because the view's context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.e("no store app for " + packageName);
            }
        });
        setVisibility(VISIBLE);
    }
}
