/*
 * Two static lookups. get loads config.properties from the assets once into one shared Properties
 * and answers keys from it. getAdConfig asks AdManager for an ad place and builds a
 * BannerAdFragment from the first matching source. A null result can go straight to
 * FragmentUtils.addFragment, which ignores it.
 */
package com.free.base.helper.util;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.free.ads.config.AdPlaceBean;
import com.free.ads.config.AdSourcesBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.ads.AdManager;
import app.ads.BannerAdFragment;
import logging.Logger;

/**
 * The app's configuration values (the asset config.properties) and the ad fragments they describe.
 */
public final class ConfigUtils {
    /**
     * Null until the first get; the synchronized get guards its creation with the class lock.
     */
    private static Properties config;

    /**
     * The configured value for the key, "" when there is none. The file is read once.
     */
    public static synchronized String get(String key) {
        if (config == null) {
            config = new Properties();
            try (InputStream in = Utils.getApp().getAssets().open("config.properties")) {
                config.load(in);
            } catch (IOException e) {
                // A missing or unreadable file is only logged and leaves an empty Properties in
                // place, so every key then reads "" and the file is not read again.
                Logger.e("config.properties: " + e);
            }
        }
        return config.getProperty(key, "");
    }

    /**
     * The banner ad fragment of an ad place: its first enabled AdMob "banner" source, while the
     * place is enabled. Null when none is configured. The screens ask for one banner in the one
     * position and style there is, so only the place decides.
     */
    public static Fragment getAdConfig(int adIndex, int adPosition, String adPlace, int count) {
        AdPlaceBean place = AdManager.getInstance().getAdPlace(adPlace);
        // The place counts as enabled only with status 1, while a source below counts as enabled
        // with any non-zero status.
        if (place == null || place.getAdStatus() != 1 || place.getAdSources() == null) {
            return null;
        }
        for (AdSourcesBean source : place.getAdSources()) {
            // Sources are tried in list order: with an admob interstitial first and an admob
            // banner second, the banner is the one used.
            if (TextUtils.equals(source.getAdSourceName(), "admob") && TextUtils.equals(source.getAdFormatType(), "banner")
                    && source.getAdStatus() != 0) {
                return BannerAdFragment.newInstance(source.getAdPlaceID());
            }
        }
        return null;
    }
}
