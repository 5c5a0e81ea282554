/*
 * Stand-in for Google Mobile Ads' AdView (a banner): loadAd() asks MobileAds whether the ad unit has
 * an ad; when it has, the view shows a plain placeholder of the banner's size (an amber box that
 * reads "Ad") and tells the AdListener, on the main thread. No SDK, no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    /**
     * BANNER is a default here. The SDK's AdView has no size until setAdSize is called, and its
     * loadAd throws IllegalStateException when the size or ad unit id is missing; this stub
     * reports a failed load instead.
     */
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        LoadAdError error = MobileAds.checkLoad(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                float density = getResources().getDisplayMetrics().density;
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setTextColor(Color.BLACK);
                placeholder.setBackgroundColor(0xFFFFC107);
                placeholder.setGravity(Gravity.CENTER);
                removeAllViews();
                addView(placeholder, new LayoutParams((int) (adSize.getWidth() * density),
                        (int) (adSize.getHeight() * density), Gravity.CENTER));
            }
            if (adListener == null) {
                return;
            }
            if (error == null) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
