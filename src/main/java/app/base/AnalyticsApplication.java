/*
 * Sets up app-wide state when the process starts. onCreate initialises Utils, gets the
 * GoogleAnalytics instance and registers lifecycle callbacks that count started activities.
 * getTracker lazily builds one shared Tracker from the global_tracker config, but only when the
 * running package name matches a fixed value; otherwise it returns null, so callers such as
 * BaseActivity.onResume must check for null. analytics is assigned only in onCreate, so getTracker
 * relies on onCreate having run first.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.free.base.R;
import com.free.base.helper.util.AppInfo2;
import com.free.base.helper.util.Utils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import core.BaseApplication;

public class AnalyticsApplication extends BaseApplication {
    public List<BaseActivity> activities;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    // Number of activities currently between onStart and onStop
    private static int startedActivityCount;

    // The tracker is only available when running under this package name
    public synchronized Tracker getTracker() {
        if (TextUtils.equals("free.call.international.phone.wifi.calling", AppInfo2.getAppPackageName())) {
            // The tracker is built on the first qualifying call and cached in a static field; the
            // method is synchronized, so two concurrent first calls cannot build two trackers.
            if (tracker == null) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            }
            // Advertising ID collection is switched on for every call, not just when the tracker
            // is created.
            tracker.enableAdvertisingIdCollection(true);
            return tracker;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        analytics = GoogleAnalytics.getInstance(this);
        activities = new ArrayList<>();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented here and decremented in onActivityStopped, so the count falls back
                // to zero once no activity is started: A started (1), B started (2), A stopped
                // (1), B stopped (0).
                ++startedActivityCount;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                --startedActivityCount;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
