/*
 * Sets up shared services once at process start, in order: utilities, analytics, a logger
 * callback, mobile ads, the ad helper, stored settings, the caller id and ad manager, and last the
 * ObjectBox store. The static getters reach the store and handler through Utils.getApp(), so they
 * work only after onCreate has run Utils.init; the store getter also needs the build to have
 * succeeded.
 */
package com.seltedor.messenger.im.app;

import app.ads.AdDisplayHelper;
import app.ads.AdManager;
import app.base.AnalyticsApplication;
import app.prefs.AppSettings;

import android.os.Handler;

import androidx.core.content.ContextCompat;

import callerid.CallerIdManager;

import com.free.base.helper.util.ConfigUtils;
import com.free.base.helper.util.SharedPrefs;
import com.free.base.helper.util.Utils;
import com.google.android.gms.ads.MobileAds;
import com.seltedor.messenger.im.main.billing.BillingClientLifecycle;
import com.seltedor.messenger.im.model.MyObjectBox;

import analytics.Analytics;

import io.objectbox.BoxStore;

import java.util.concurrent.TimeUnit;

import logging.Logger;
import logging.LoggerCallback;

import okhttp3.OkHttpClient;

import org.pjsip.pjsua2.app.R;

public class App extends AnalyticsApplication {
    private BoxStore boxStore;
    public Handler handler = new Handler();
    private AdDisplayHelper adHelper;

    /**
     * Casts the app from Utils.getApp() to App; returns null if the store build in onCreate threw.
     */
    public static BoxStore getBoxStore() {
        return ((App) Utils.getApp()).boxStore;
    }

    public static Handler getHandler() {
        // The handler is made in a field initializer of the Application, which runs on the main
        // thread, so posts through it run on the main looper.
        return ((App) Utils.getApp()).handler;
    }

    public AdDisplayHelper getAdHelper() {
        return this.adHelper;
    }

    public BillingClientLifecycle getBillingLifecycle() {
        return BillingClientLifecycle.getInstance(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before anything that calls Utils.getApp(), including the static getters above and
        // the tab titles in MainActivity.
        Utils.init(this);
        Analytics.init("c1");
        Logger.setCallback(new LoggerCallback() {
            @Override
            public boolean onLog(int priority, String message) {
                return false;
            }
        });
        MobileAds.initialize(this);
        this.adHelper = new AdDisplayHelper(this);
        // Writes 5999 on every launch, overwriting any value stored under this key before.
        SharedPrefs.getInstance().put("key_pjsip_sip_port", 5999);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Each of the three timeouts is 10000 ms, that is 10 seconds.
        builder.readTimeout(10000L, timeUnit);
        builder.writeTimeout(10000L, timeUnit);
        builder.connectTimeout(10000L, timeUnit);
        // The caller id is read once, stored in settings and passed to the ad manager's init.
        String callerId = CallerIdManager.getCallerId();
        AppSettings.saveCallerId(callerId);
        AdManager.getInstance().init(false, ConfigUtils.get("audience"), callerId, 1, ContextCompat.getColor(this, R.color.block_bg_color));
        try {
            // Built last; if it throws, only the stack trace is printed and boxStore stays null.
            this.boxStore = MyObjectBox.builder().androidContext(this).build();
            Logger.info("Using ObjectBox " + BoxStore.getVersion() + " (" + BoxStore.getVersionNative() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
