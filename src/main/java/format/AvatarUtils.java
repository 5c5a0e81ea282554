package format;

import android.graphics.Bitmap;

import java.util.Locale;

/**
 * Country flags, country names and letter avatars for the call and contact lists.
 */
public final class AvatarUtils {

    /**
     * The flag of an ISO country code.
     */
    public static Bitmap getFlagBitmap(String countryCode) {
        // TODO-SKELETON issue 3: placeholder flag, one solid shape per country with its code.
        return null;
    }

    /**
     * The display name of an ISO country code in the device language, "" for none.
     */
    public static CharSequence getCountryName(String countryCode) {
        if (countryCode == null) {
            return "";
        }
        return new Locale("", countryCode).getDisplayCountry();
    }

    /**
     * A round letter avatar drawn from the key.
     */
    public static Bitmap createBitmap(String key) {
        // TODO-SKELETON issue 3
        return null;
    }

    /**
     * The text shown for a number that has no geo and carrier information.
     */
    public static String getDisplayText(String text) {
        // TODO-SKELETON issue 3
        return text;
    }
}
