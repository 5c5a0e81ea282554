/*
 * Treats a URL held in adItem as an ad. Loading only checks that the URL is present, and showing
 * hands it to whatever app handles ACTION_VIEW. The close is reported straight away, since nothing
 * here learns when the page is left.
 */
package com.free.ads.bean;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import logging.Logger;

/**
 * A game page shown as an ad; its ad item is the page's URL. There is nothing to fetch, so it is
 * loaded as soon as it has a URL; showing it opens the page and counts as closed at once.
 */
public class GameAd extends AdObject {

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty((String) adItem)) {
            // -1 is this class's own code for a null or empty URL, not a network error code.
            notifyLoadFailed(-1);
        } else {
            notifyLoaded();
        }
    }

    @Override
    protected void show(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) adItem)));
            // Opened is reported only when an app accepted the intent; otherwise the failure is
            // just logged.
            notifyOpened();
        } catch (ActivityNotFoundException e) {
            Logger.e("no app opens the game page " + adItem);
        }
        // Runs on both paths, so the after-close action always runs right after the page is handed
        // off, or after it failed to open.
        notifyClosed();
    }
}
