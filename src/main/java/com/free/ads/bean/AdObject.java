/*
 * Keeps the settings and callbacks shared by every ad source and turns each network's events into
 * one order of calls. Callers fill the fields through the setters, call loadAd, wait for
 * onLoadSuccess, then call showAd. Subclasses implement loadAd and show and report only through
 * the protected notify methods, so listeners never see network types. showAd stores the
 * after-close action and notifyClosed consumes it, which links each show to exactly one close.
 */
package com.free.ads.bean;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adlistener.AdLoadListener;
import adlistener.RewardedAdCallback;

/**
 * A loaded or loading ad of one source for one ad place. The subclasses wrap the ad networks' own
 * ad objects: they load into the ad callback (onLoadSuccess with this ad, or onLoadError with the
 * network's code) and, once shown, report opening and closing to the rewarded callback and run the
 * shower's after-close action.
 */
public abstract class AdObject {
    protected long createTime;
    protected String adPlaceId;
    protected String adPlacementId;
    protected String sourceName;
    protected String adFormatType;
    protected int weight;
    protected int luckyBonus;
    protected String adSize;
    protected String adScreen;
    protected int adStyle;
    /**
     * Set before loadAd for the Facebook and game subclasses, which cast it to their own type; the
     * AdMob subclasses keep their loaded ad in a field of their own instead.
     */
    protected Object adItem;
    protected AdLoadListener adCallback;
    protected RewardedAdCallback rewardedCallback;
    /**
     * Held only from showAd until the next notifyClosed; a second showAd before that replaces an
     * action that has not yet run.
     */
    private Runnable afterClose;

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getAdFormatType() {
        return adFormatType;
    }

    public void setAdFormatType(String adFormatType) {
        this.adFormatType = adFormatType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setLuckyBonus(int luckyBonus) {
        this.luckyBonus = luckyBonus;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public void setAdScreen(String adScreen) {
        this.adScreen = adScreen;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    /**
     * The network's own ad object, or for a game ad its URL.
     */
    public void setAdItem(Object adItem) {
        this.adItem = adItem;
    }

    public void setAdCallback(AdLoadListener adCallback) {
        this.adCallback = adCallback;
    }

    public void setAdOnRewardedCallback(RewardedAdCallback rewardedCallback) {
        this.rewardedCallback = rewardedCallback;
    }

    /**
     * TextUtils.equals handles null, so an ad with no source name is neither Facebook nor AdMob
     * instead of throwing.
     */
    public boolean isFacebook() {
        return TextUtils.equals(sourceName, "fb");
    }

    public boolean isAdmob() {
        return TextUtils.equals(sourceName, "admob");
    }

    /**
     * Starts loading the network's ad; the result goes to the ad callback.
     */
    public abstract void loadAd();

    public void showAd(Activity activity) {
        // Without an after-close action, closing reaches only the rewarded callback.
        showAd(activity, null);
    }

    /**
     * Shows the loaded ad over the activity. afterClose runs once the ad is closed, or at once
     * when it cannot be shown.
     */
    public void showAd(Activity activity, Runnable afterClose) {
        // Stored before show because a subclass may call notifyClosed synchronously inside show,
        // for example when nothing is loaded, and the action must already be in place then.
        this.afterClose = afterClose;
        show(activity);
    }

    protected abstract void show(Activity activity);

    /**
     * Frees the network's ad; the ad cannot be shown afterwards.
     */
    public void destroy() {
    }

    /**
     * Both load notifications do nothing when no ad callback is set, so loading without a listener
     * works but its result is lost.
     */
    protected void notifyLoaded() {
        if (adCallback != null) {
            adCallback.onLoadSuccess(this);
        }
    }

    protected void notifyLoadFailed(int errorCode) {
        if (adCallback != null) {
            adCallback.onLoadError(errorCode);
        }
    }

    protected void notifyOpened() {
        if (rewardedCallback != null) {
            rewardedCallback.onRewardedVideoAdOpened();
        }
    }

    protected void notifyClosed() {
        if (rewardedCallback != null) {
            rewardedCallback.onRewardedVideoAdClosed();
        }
        // The action is cleared before it runs, so a second close event does not run it twice, and
        // an action that calls showAd again keeps the new action it stored.
        Runnable action = afterClose;
        afterClose = null;
        if (action != null) {
            action.run();
        }
    }

    /**
     * Passes a Google full-screen ad's events on: shown opens, dismissed or not shown closes.
     */
    protected FullScreenContentCallback fullScreenCallback() {
        // A fresh callback for each show, bound to this ad object, so a Google ad's events reach
        // this object's notify methods, including subclass overrides.
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                notifyOpened();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                notifyClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failure to show counts as a close so that afterClose still runs; the rewarded
                // callback then sees a close with no opening before it.
                notifyClosed();
            }
        };
    }

    /**
     * Shows a native ad's headline over the whole screen until the user taps it away. A destroyed
     * ad (no headline) closes at once.
     */
    protected void showNative(Activity activity, String headline) {
        // Closing without opening means the rewarded callback receives only
        // onRewardedVideoAdClosed.
        if (headline == null) {
            notifyClosed();
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        TextView view = new TextView(dialog.getContext());
        view.setText(headline);
        view.setTextSize(22);
        view.setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        // A tap dismisses the dialog, and every dismissal, including the back button, goes through
        // the dismiss listener, so it always ends in notifyClosed.
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> notifyClosed());
        dialog.show();
        // Reported after the dialog is shown, so listeners always see opened before the closed
        // that the dismissal triggers.
        notifyOpened();
    }
}
