/*
 * Loads a Facebook native ad held in adItem and shows its headline in the base class's full-screen
 * dialog. Only load success and error come from the network listener; opening and closing come
 * from the dialog.
 */
package com.free.ads.bean;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * A Facebook Audience Network native ad, shown full screen; its ad item is the network's NativeAd.
 */
public class FbNativeAd extends AdObject {

    @Override
    public void loadAd() {
        NativeAd nativeAd = (NativeAd) adItem;
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                notifyLoaded();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                notifyLoadFailed(adError.getErrorCode());
            }
        });
        // The listener is set first, so the load result always reaches the ad callback.
        nativeAd.loadAd();
    }

    @Override
    protected void show(Activity activity) {
        // If the headline is null, showNative closes at once without reporting an opening.
        showNative(activity, ((NativeAd) adItem).getAdHeadline());
    }

    @Override
    public void destroy() {
        ((NativeAd) adItem).destroy();
    }
}
