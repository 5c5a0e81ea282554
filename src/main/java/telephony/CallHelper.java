/*
 * Wraps libphonenumber so callers work with plain strings. Every helper goes through parse, which
 * supplies the SIM region when no country is given and returns null instead of throwing; each
 * public method maps that null to "", null or its input. startCall chains these helpers (country,
 * E.164 form, validity) before handing off to the pre-call sheet, storing the dial plan in
 * AppSettings on the way.
 */
package telephony;

import androidx.appcompat.app.AppCompatActivity;

import app.base.CallRateListener;
import app.prefs.AppSettings;

import android.text.TextUtils;

import com.free.base.bean.DialPlan;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.seltedor.messenger.im.main.call.CallInfoBottomSheet;
import com.seltedor.messenger.im.model.PhoneNumberInfo;

import java.util.Locale;

/**
 * Phone-number rules (libphonenumber) and the entry point that starts a call from a number.
 * A number that starts with "+" is read as international; any other number is read as dialled
 * in the country of the SIM (network, locale), where libphonenumber also strips a leading
 * calling code of that country.
 */
public final class CallHelper {

    /**
     * Starts the call flow for a number. A number without a country or not valid is reported as
     * a wrong number; otherwise the pre-call sheet looks the rate up and reports the other
     * outcomes (rate not found, region not supported, cancel) or places the call. name and
     * countryCode may be null.
     */
    public static void startCall(AppCompatActivity activity, String name, String number, String countryCode, CallRateListener listener) {
        // A missing or closing activity ends the flow silently: the listener hears nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(countryCode)) {
            // Without a given country, the number's own region is used. For example, "+44 20 7946
            // 0000" gives "GB".
            countryCode = getCountryCode(number);
        }
        // An unknown country short-circuits to "", which the next check reports as a wrong number.
        // For example, "GB" with "+44 20 7946 0000" gives "+442079460000".
        String e164 = TextUtils.isEmpty(countryCode) ? "" : formatNumber(number, countryCode, PhoneNumberUtil.PhoneNumberFormat.E164);
        if (TextUtils.isEmpty(e164) || !isValidNumber(e164)) {
            listener.onWrongNumber();
            return;
        }
        // The in-call screen shows the dial plan's country: the called number's.
        AppSettings.getInstance().setDialPlan(getDialPlan(countryCode));
        // The sheet gets the E.164 form rather than the number as typed, together with the country
        // used to build it.
        CallInfoBottomSheet.newInstance(name, e164, countryCode, listener)
                .show(activity.getSupportFragmentManager(), "call_info");
    }

    /**
     * ISO country code of the number ("US"), or "" when it cannot be told.
     */
    public static String getCountryCode(String number) {
        Phonenumber.PhoneNumber phoneNumber = parse(number, null);
        if (phoneNumber == null) {
            return "";
        }
        String region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber);
        // "001" stands for the non-geographic codes, which have no country.
        return region == null || PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(region) ? "" : region;
    }

    public static boolean isValidNumber(String number) {
        // A number without "+" is judged against the SIM region, so "020 7946 0000" passes on a GB
        // SIM but may fail on another.
        Phonenumber.PhoneNumber phoneNumber = parse(number, null);
        return phoneNumber != null && PhoneNumberUtil.getInstance().isValidNumber(phoneNumber);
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
        // A null countryCode falls back to the SIM region, but "" does not: a national number then
        // fails to parse and "" comes back.
        Phonenumber.PhoneNumber phoneNumber = parse(number, countryCode);
        // Example: "020 7946 0000" with "gb" (uppercased in parse) and E164 gives "+442079460000".
        return phoneNumber == null ? "" : PhoneNumberUtil.getInstance().format(phoneNumber, format);
    }

    /**
     * The number formatted for display (international form), or the number as given when it
     * cannot be parsed.
     */
    public static String formatNumber(String number) {
        // Example: "+442079460000" becomes "+44 20 7946 0000". Unparsable text such as "abc" is
        // returned unchanged, and null stays null.
        Phonenumber.PhoneNumber phoneNumber = parse(number, null);
        if (phoneNumber == null) {
            return number;
        }
        return PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    /**
     * The number with everything but a leading "+" and the digits removed; "" for null.
     */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return "";
        }
        // normalizeDigitsOnly keeps digits only and maps non-ASCII digits to ASCII; the trim lets
        // a "+" after leading spaces count. Example: " +1 (650) 253-0000" gives "+16502530000",
        // while a "+" anywhere else is dropped.
        String digits = PhoneNumberUtil.normalizeDigitsOnly(number);
        return number.trim().startsWith("+") ? "+" + digits : digits;
    }

    /**
     * The national part of an E.164 number for the country, or the number as given when it
     * cannot be parsed.
     */
    public static String getNationalNumber(String number, String countryCode) {
        Phonenumber.PhoneNumber phoneNumber = parse(number, countryCode);
        // Example: "+442079460000" gives "2079460000", without the trunk prefix 0.
        return phoneNumber == null ? number : PhoneNumberUtil.getInstance().getNationalSignificantNumber(phoneNumber);
    }

    /**
     * The key the letter avatar of a number is drawn from: its last digit, so a number keeps
     * its colour; "" for a number without digits.
     */
    public static String getAvatarKey(String number) {
        // Example: "+1 650-253-0009" gives "9"; null and "" both give "".
        String digits = PhoneNumberUtil.normalizeDigitsOnly(number == null ? "" : number);
        return digits.isEmpty() ? "" : digits.substring(digits.length() - 1);
    }

    /**
     * The place and carrier libphonenumber knows for the number, in the device language; null
     * unless it knows both.
     */
    public static PhoneNumberInfo getGeoAndCarrierInfo(String number) {
        Phonenumber.PhoneNumber phoneNumber = parse(number, null);
        if (phoneNumber == null) {
            return null;
        }
        Locale locale = Locale.getDefault();
        // Both lookups use libphonenumber's bundled offline data. The carrier mapper only names
        // mobile-type numbers, so fixed-line numbers end as null here.
        String geo = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(phoneNumber, locale);
        String carrier = PhoneNumberToCarrierMapper.getInstance().getNameForNumber(phoneNumber, locale);
        if (TextUtils.isEmpty(geo) || TextUtils.isEmpty(carrier)) {
            return null;
        }
        return new PhoneNumberInfo(normalizeNumber(number), geo, carrier, null);
    }

    /**
     * Parses the number for the country (the SIM's when null); null when it is empty or cannot be
     * parsed.
     */
    private static Phonenumber.PhoneNumber parse(String number, String countryCode) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // Only null selects the SIM region. A null SIM region becomes "", after which only numbers
        // starting with "+" parse.
        String region = countryCode == null ? AppSettings.getCountryCodeFromSim() : countryCode;
        try {
            // Locale.ROOT keeps the uppercasing independent of the device locale, so under Turkish
            // "in" does not become a dotted capital I. Any NumberParseException becomes null.
            return PhoneNumberUtil.getInstance().parse(number, region == null ? "" : region.toUpperCase(Locale.ROOT));
        } catch (NumberParseException e) {
            return null;
        }
    }
}
