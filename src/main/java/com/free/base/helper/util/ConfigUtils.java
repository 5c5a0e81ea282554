package com.free.base.helper.util;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Remote configuration values and the ad fragments they describe.
 */
public final class ConfigUtils {

    /**
     * The configured value for the key in assets/config.properties, "" when there is none.
     */
    public static String get(String key) {
        Properties properties = new Properties();
        try (InputStream in = Utils.getApp().getAssets().open("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties.getProperty(key, "");
    }

    /**
     * The banner ad fragment configured for an ad place, or null when none is configured.
     */
    public static Fragment getAdConfig(int adIndex, int adPosition, String adPlace, int count) {
        // TODO-SKELETON
        return null;
    }
}
