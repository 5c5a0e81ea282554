/*
 * Keeps the last resumed activity and passes load and show to AdManager under one place name, so
 * the ad is shown over whichever activity is in front at show time.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adlistener.AdLoadListener;

/**
 * Loads and shows the app-open ad (ad place "voip_open") that the splash screen displays. It
 * follows the app's activities, so that it shows the ad over the one in front.
 */
public class AdDisplayHelper implements Application.ActivityLifecycleCallbacks {
    private static final String AD_PLACE = "voip_open";
    private Activity currentActivity;

    /**
     * The context must be the Application itself, or the cast throws ClassCastException.
     * Registering keeps this helper referenced by the Application.
     */
    public AdDisplayHelper(Context context) {
        ((Application) context).registerActivityLifecycleCallbacks(this);
    }

    public void load(AdLoadListener listener) {
        AdManager.getInstance().loadAd(AD_PLACE, listener);
    }

    /**
     * Shows the loaded app-open ad; the callback hears when it is dismissed, or that it failed to
     * show when no ad is loaded or no activity is in front.
     */
    public void show(FullScreenContentCallback callback) {
        // Failure is reported through the same callback with code -1 and domain app.ads, so
        // callers need only one callback. This path never calls showAd, so no next ad is
        // preloaded.
        if (currentActivity == null || !AdManager.getInstance().isAdReady(AD_PLACE)) {
            callback.onAdFailedToShowFullScreenContent(new AdError(-1, "No app-open ad to show.", "app.ads"));
            return;
        }
        // isAdReady was checked just above, so showAd takes the cached ad and the dismissed
        // callback is passed on as afterClose. showAd then preloads the next ad.
        AdManager.getInstance().showAd(currentActivity, AD_PLACE, callback::onAdDismissedFullScreenContent);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity is cleared, so destroying a background activity leaves the
        // front one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
