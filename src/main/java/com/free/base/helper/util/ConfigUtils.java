package com.free.base.helper.util;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import logging.Logger;

/**
 * The app's configuration values (the asset config.properties) and the ad fragments they describe.
 */
public final class ConfigUtils {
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
                Logger.e("config.properties: " + e);
            }
        }
        return config.getProperty(key, "");
    }

    /**
     * The banner ad fragment configured for an ad place, or null when none is configured.
     */
    public static Fragment getAdConfig(int adIndex, int adPosition, String adPlace, int count) {
        // TODO-SKELETON
        return null;
    }
}
