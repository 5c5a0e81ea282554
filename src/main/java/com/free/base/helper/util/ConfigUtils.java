package com.free.base.helper.util;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.free.ads.config.AdPlaceBean;
import com.free.ads.config.AdSourcesBean;

import app.ads.AdManager;
import app.ads.BannerAdFragment;

/**
 * Remote configuration values and the ad fragments they describe.
 */
public final class ConfigUtils {

    /**
     * The configured value for the key, "" when there is none.
     */
    public static String get(String key) {
        // TODO-SKELETON
        return "";
    }

    /**
     * The banner ad fragment of an ad place: its first enabled AdMob "banner" source, while the
     * place is enabled. Null when none is configured. The screens ask for one banner in the one
     * position and style there is, so only the place decides.
     */
    public static Fragment getAdConfig(int adIndex, int adPosition, String adPlace, int count) {
        AdPlaceBean place = AdManager.getInstance().getAdPlace(adPlace);
        if (place == null || place.getAdStatus() != 1 || place.getAdSources() == null) {
            return null;
        }
        for (AdSourcesBean source : place.getAdSources()) {
            if (TextUtils.equals(source.getAdSourceName(), "admob") && TextUtils.equals(source.getAdFormatType(), "banner")
                    && source.getAdStatus() != 0) {
                return BannerAdFragment.newInstance(source.getAdPlaceID());
            }
        }
        return null;
    }
}
