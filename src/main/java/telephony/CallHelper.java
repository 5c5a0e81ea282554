package telephony;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.base.CallRateListener;
import app.prefs.AppSettings;

import com.free.base.bean.DialPlan;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.seltedor.messenger.im.main.call.CallInfoBottomSheet;

/**
 * Phone-number rules (libphonenumber) and the entry point that starts a call from a number.
 */
public final class CallHelper {

    /**
     * Starts the call flow for a number. A number without a country or not valid is reported as
     * a wrong number; otherwise the pre-call sheet looks the rate up and reports the other
     * outcomes (rate not found, region not supported, cancel) or places the call. name and
     * countryCode may be null.
     */
    public static void startCall(AppCompatActivity activity, String name, String number, String countryCode, CallRateListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getCountryCode(number);
        }
        String e164 = TextUtils.isEmpty(countryCode) ? "" : formatNumber(number, countryCode, PhoneNumberUtil.PhoneNumberFormat.E164);
        if (TextUtils.isEmpty(e164) || !isValidNumber(e164)) {
            listener.onWrongNumber();
            return;
        }
        CallInfoBottomSheet.newInstance(name, e164, countryCode, listener)
                .show(activity.getSupportFragmentManager(), "call_info");
    }

    /**
     * ISO country code of the number ("US"), or "" when it cannot be told.
     */
    public static String getCountryCode(String number) {
        // TODO-SKELETON issue 3
        return "";
    }

    public static boolean isValidNumber(String number) {
        // TODO-SKELETON issue 3
        return false;
    }

    /**
     * The dial plan of an ISO country code, or null when there is none.
     */
    public static DialPlan getDialPlan(String countryCode) {
        return AppSettings.getDialPlanByCountryCode(countryCode);
    }

    /**
     * The number in the given format for the country, or "" when it cannot be parsed.
     */
    public static String formatNumber(String number, String countryCode, PhoneNumberUtil.PhoneNumberFormat format) {
        // TODO-SKELETON issue 3
        return "";
    }

    /**
     * The number formatted for display.
     */
    public static String formatNumber(String number) {
        // TODO-SKELETON issue 3
        return number;
    }

    /**
     * The number with everything but a leading "+" and the digits removed.
     */
    public static String normalizeNumber(String number) {
        // TODO-SKELETON issue 3
        return number;
    }

    /**
     * The national part of an E.164 number for the country.
     */
    public static String getNationalNumber(String number, String countryCode) {
        // TODO-SKELETON issue 3
        return number;
    }

    /**
     * The key the letter avatar of a number is drawn from.
     */
    public static String getAvatarKey(String number) {
        // TODO-SKELETON issue 3
        return "";
    }
}
