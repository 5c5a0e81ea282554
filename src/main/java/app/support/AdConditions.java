package app.support;

/**
 * Conditions under which ad sources may load.
 */
public final class AdConditions {

    public static boolean canLoadFacebookAds() {
        // TODO-SKELETON
        return false;
    }
}
