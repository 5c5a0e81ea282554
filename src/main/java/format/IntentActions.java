/*
 * Builds action and extra names prefixed with the running app's package, so they stay unique to
 * this app on the device.
 */
package format;

import com.free.base.helper.util.Utils;

/**
 * App-qualified intent action and extra names.
 */
public final class IntentActions {

    /**
     * The package name followed by the suffix, which starts with ".", for example
     * ".SWITCH_CREDITS_SHOW_CHECK_IN".
     */
    public static String get(String suffix) {
        return Utils.getApp().getPackageName() + suffix;
    }
}
