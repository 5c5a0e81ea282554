package app.ads;

import android.app.Activity;

import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;

import adlistener.AdConfigListener;
import adlistener.AdLoadListener;

/**
 * Owns the ad configuration and the cache of loaded ads per ad place; loads through AdLoader and
 * shows the cached ads.
 */
public class AdManager {
    // TODO-SKELETON
    private static AdManager instance;
    private static final Settings settings = new Settings();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static Settings getSettings() {
        return settings;
    }

    public static boolean isAdsEnabled() {
        // TODO-SKELETON
        return false;
    }

    public static void loadAdConfig(AdConfigListener listener) {
        // TODO-SKELETON
    }

    public static void setFirstLoad(boolean firstLoad) {
        // TODO-SKELETON
    }

    public void init(boolean debug, String audience, String callerId, int mode, int backgroundColor) {
        // TODO-SKELETON
    }

    public void initialize() {
        // TODO-SKELETON
    }

    public void prepareAppOpen() {
        // TODO-SKELETON
    }

    public void prepareNativeLoad() {
        // TODO-SKELETON
    }

    public void loadAd(String adPlace) {
        // TODO-SKELETON
    }

    public void loadAd(String adPlace, AdLoadListener listener) {
        // TODO-SKELETON
    }

    public void preload(String adPlace) {
        // TODO-SKELETON
    }

    public boolean isAdReady(String adPlace) {
        // TODO-SKELETON
        return false;
    }

    public AdObject getAd(String adPlace) {
        // TODO-SKELETON
        return null;
    }

    public void addLoadedAd(AdObject adObject) {
        // TODO-SKELETON
    }

    /**
     * Shows the ready ad of the place; afterClose, when given, runs once the ad is closed.
     */
    public void showAd(Activity activity, String adPlace, Runnable afterClose) {
        // TODO-SKELETON
    }

    public AdPlaceBean getAdPlace(String adPlace) {
        // TODO-SKELETON
        return null;
    }

    public int getAdIndex() {
        // TODO-SKELETON
        return 0;
    }

    /**
     * Ad display settings from the configuration.
     */
    public static class Settings {
        public int getAdPosition() {
            // TODO-SKELETON
            return 0;
        }
    }
}
