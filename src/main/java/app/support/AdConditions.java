package app.support;

import com.free.base.helper.util.AppInfo2;

/**
 * Conditions under which ad sources may load.
 */
public final class AdConditions {

    /**
     * Audience Network fills ads only for users of the Facebook app, so Facebook sources load only
     * where that app is installed.
     */
    public static boolean canLoadFacebookAds() {
        return AppInfo2.isAppInstalled("com.facebook.katana");
    }
}
