/*
 * Keeps two pieces of state: the ad places, read lazily from SharedPrefs or replaced by
 * loadAdConfig, and a map from place id to one loaded, unshown AdObject. AdLoader fills the map
 * through addLoadedAd, getAd and showAd empty it, and isAdReady reads it. A place is usable only
 * when its status is 1. The static settings hold init's display values for views such as
 * BannerAdFragment.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.ads.AudienceNetworkAds;
import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;
import com.free.base.bean.AdsConfig;
import com.free.base.helper.util.SharedPrefs;
import com.free.base.helper.util.Utils;
import com.google.android.gms.ads.MobileAds;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import adevent.AdEvent;
import adlistener.AdConfigListener;
import adlistener.AdLoadListener;
import app.prefs.AppSettings;
import app.prefs.HttpClientHolder;
import callback.OkCallback;
import format.NameFormatter;
import format.TelephonyUtils;
import logging.Logger;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Owns the ad configuration (the ad places and their sources, loaded from the backend and stored)
 * and the cache of loaded ads, one per ad place. Loads run through AdLoader's waterfall; showAd
 * shows the cached ad and loads the place's next one.
 */
public class AdManager {
    private static final String KEY_AD_CONFIG = "key_ad_config";
    private static final String KEY_FIRST_LOAD = "key_ad_first_load";

    private static AdManager instance;
    /**
     * Static, so BannerAdFragment can read it through getSettings without the instance. Its values
     * are 0 until init.
     */
    private static final Settings settings = new Settings();

    /**
     * Null means not read yet; getAdPlace fills it on demand.
     */
    private Map<String, AdPlaceBean> adPlaces;
    /**
     * Holds at most one ad per place; a newer ad for the same place replaces the older one.
     */
    private final Map<String, AdObject> loadedAds = new HashMap<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static Settings getSettings() {
        return settings;
    }

    /**
     * Whether the ad configuration still has to be loaded before ads can run: true from the first
     * start until a first load of it has ended (setFirstLoad(false)).
     */
    public static boolean isFirstLoad() {
        return SharedPrefs.getInstance().getBooleanOrDefault(KEY_FIRST_LOAD, true);
    }

    public static void setFirstLoad(boolean firstLoad) {
        SharedPrefs.getInstance().putBoolean(KEY_FIRST_LOAD, firstLoad);
    }

    /**
     * Loads the ad configuration from the backend. On success it is stored, replaces the current
     * one and ends the first load. The listener, if any, hears on the main thread.
     */
    public static void loadAdConfig(AdConfigListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        // The URL is the stored base URL, which the account start saves, plus the query
        // m=adconfig.
        Request request = new Request.Builder()
                .url(TelephonyUtils.buildUrl(AppSettings.getBaseUrl(), "m=adconfig"))
                .build();
        HttpClientHolder.getInstance().getClient().newCall(request).enqueue(new OkCallback() {
            @Override
            public void onSuccess(Response response) {
                boolean saved = false;
                try {
                    // setFirstLoad(false) follows only a successful save, so an answer that cannot
                    // be decoded or parsed leaves the first load pending.
                    getInstance().saveAdConfig(NameFormatter.decode(response.body().string()));
                    setFirstLoad(false);
                    saved = true;
                } catch (Exception e) {
                    Logger.e("ad config not read: " + e);
                }
                if (listener != null) {
                    if (saved) {
                        listener.onSuccess();
                    } else {
                        listener.onLoadFailed();
                    }
                }
            }

            @Override
            public void onFailure(Response response) {
                Logger.e("ad config code = " + response.code());
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e("ad config error = " + e);
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }

    /**
     * Parses an ad configuration ({"adPlaces": [...], "customAds": {...}}), then stores it and the
     * custom ad and makes its places current. Malformed JSON throws and changes nothing.
     */
    void saveAdConfig(String json) {
        JSONObject config = JSON.parseObject(json);
        // Places are parsed before anything is stored, and adPlaces is assigned last, so a throw
        // in any earlier step leaves the current places in use.
        Map<String, AdPlaceBean> places = parsePlaces(config);
        AppSettings.saveCustomAdsConfig(config.getObject("customAds", AdsConfig.class));
        SharedPrefs.getInstance().putString(KEY_AD_CONFIG, json);
        adPlaces = places;
    }

    private static Map<String, AdPlaceBean> parsePlaces(JSONObject config) {
        Map<String, AdPlaceBean> places = new HashMap<>();
        JSONArray list = config.getJSONArray("adPlaces");
        // A config without adPlaces yields an empty map, which leaves every place unusable.
        if (list != null) {
            for (AdPlaceBean place : list.toJavaList(AdPlaceBean.class)) {
                // When two places share an id, the later one in the list wins.
                places.put(place.getAdPlaceID(), place);
            }
        }
        return places;
    }

    /**
     * Sets the manager up for this process: the ad position and the background colour of ad
     * views. The stored configuration is read on first use. The debug flag, audience and caller id
     * are not needed by any request made here.
     */
    public void init(boolean debug, String audience, String callerId, int adPosition, int backgroundColor) {
        settings.adPosition = adPosition;
        settings.backgroundColor = backgroundColor;
        // Clearing the places makes the next getAdPlace reread the stored configuration; the cache
        // of loaded ads starts empty.
        adPlaces = null;
        loadedAds.clear();
    }

    /**
     * Called once the splash has started its flow: refreshes the ad configuration from the backend,
     * except on the first load, which the splash makes itself.
     */
    public void initialize() {
        if (!isFirstLoad()) {
            loadAdConfig(null);
        }
    }

    /**
     * Mobile Ads must be started before the app-open ad loads; the splash calls this first.
     */
    public void prepareAppOpen() {
        MobileAds.initialize(Utils.getApp());
    }

    /**
     * Audience Network must be started before its native ads load.
     */
    public void prepareNativeLoad() {
        // The isInitialized check makes every call after the first do nothing.
        if (!AudienceNetworkAds.isInitialized(Utils.getApp())) {
            AudienceNetworkAds.initialize(Utils.getApp());
        }
    }

    public void loadAd(String adPlace) {
        loadAd(adPlace, null);
    }

    /**
     * Loads an ad for the place through its waterfall. An ad already cached is reported at once;
     * an unknown or disabled place, or one without sources, reports error -1. Without a listener,
     * a place that is loading already is left to that load.
     */
    public void loadAd(String adPlace, AdLoadListener listener) {
        AdPlaceBean place = getAdPlace(adPlace);
        // 1 is the only enabled status; null covers a place missing from the configuration.
        if (place == null || place.getAdStatus() != 1) {
            if (listener != null) {
                listener.onLoadError(-1);
            }
            return;
        }
        AdObject ad = loadedAds.get(adPlace);
        if (ad != null) {
            if (listener != null) {
                listener.onLoadSuccess(ad);
            }
            return;
        }
        // A call with a listener starts its own AdLoader even while another load runs, since only
        // that loader carries the listener.
        if (listener == null && place.isLoading()) {
            return;
        }
        // A null from startLoading means no load began; it is reported as -1 only when a listener
        // is present.
        if (new AdLoader(Utils.getApp(), place).setCallback(listener).startLoading() == null && listener != null) {
            listener.onLoadError(-1);
        }
    }

    public void preload(String adPlace) {
        loadAd(adPlace, null);
    }

    public boolean isAdReady(String adPlace) {
        return loadedAds.containsKey(adPlace);
    }

    /**
     * Takes the place's loaded ad out of the cache for the caller to show; null when none is.
     */
    public AdObject getAd(String adPlace) {
        // Removing rather than reading means each loaded ad is handed out once: after getAd,
        // isAdReady is false and the next getAd returns null.
        return loadedAds.remove(adPlace);
    }

    /**
     * Caches a loaded ad under its place and posts an AdEvent for it.
     */
    public void addLoadedAd(AdObject adObject) {
        loadedAds.put(adObject.getAdPlaceId(), adObject);
        // Posted after caching, so an AdEvent subscriber can call isAdReady or getAd for that
        // place and find the ad.
        EventBus.getDefault().post(new AdEvent(adObject.getAdPlaceId()));
    }

    /**
     * Shows the ready ad of the place; afterClose, when given, runs once the ad is closed, or at
     * once when no ad is ready. The place's next ad starts loading.
     */
    public void showAd(Activity activity, String adPlace, Runnable afterClose) {
        AdObject ad = getAd(adPlace);
        if (ad != null) {
            // AdObject.showAd receives afterClose unchanged, so when it runs on this path is up to
            // that method.
            ad.showAd(activity, afterClose);
        } else if (afterClose != null) {
            afterClose.run();
        }
        // With the place's ad just taken, preload starts the next load unless the place is
        // disabled or a load is already running.
        preload(adPlace);
    }

    /**
     * The ad place of the configuration, null when it has none of that name.
     */
    public AdPlaceBean getAdPlace(String adPlace) {
        if (adPlaces == null) {
            String json = SharedPrefs.getInstance().getString(KEY_AD_CONFIG);
            // With nothing stored, the map becomes empty rather than null, so storage is not read
            // again until init or a save replaces it.
            adPlaces = TextUtils.isEmpty(json) ? new HashMap<>() : parsePlaces(JSON.parseObject(json));
        }
        return adPlaces.get(adPlace);
    }

    public int getAdIndex() {
        return settings.getAdPosition();
    }

    /**
     * Ad display settings given to init.
     */
    public static class Settings {
        private int adPosition;
        private int backgroundColor;

        public int getAdPosition() {
            return adPosition;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }
    }
}
