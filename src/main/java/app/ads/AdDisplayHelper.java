package app.ads;

import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;

import adlistener.AdLoadListener;

/**
 * Loads and shows the app-open ad that the splash screen displays.
 */
public class AdDisplayHelper {
    private final Context context;

    public AdDisplayHelper(Context context) {
        this.context = context;
    }

    public void load(AdLoadListener listener) {
        // TODO-SKELETON
    }

    public void show(FullScreenContentCallback callback) {
        // TODO-SKELETON
    }
}
