/*
 * Loads one AdMob native ad through an AdLoader. Success arrives through the native-ad handler and
 * failure through the AdListener, and both are turned into the base load notifications. The ad's
 * headline is shown in the base class's full-screen dialog.
 */
package com.free.ads.bean;

import android.app.Activity;

import com.free.base.helper.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * An AdMob native (unified) ad, shown full screen.
 */
public class AdmobUnifiedAdvanceAd extends AdObject {
    private NativeAd nativeAd;

    @Override
    public void loadAd() {
        new AdLoader.Builder(Utils.getApp(), adPlacementId)
                .forNativeAd(ad -> {
                    // Stored before notifyLoaded so that showing from within onLoadSuccess sees
                    // the ad.
                    nativeAd = ad;
                    notifyLoaded();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        notifyLoadFailed(loadAdError.getCode());
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void show(Activity activity) {
        // With nothing loaded, null is passed and showNative turns it into an immediate close.
        showNative(activity, nativeAd == null ? null : nativeAd.getHeadline());
    }

    @Override
    public void destroy() {
        // Before a load succeeds nativeAd is null and nothing is destroyed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
