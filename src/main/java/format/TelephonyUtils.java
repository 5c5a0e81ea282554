/*
 * Reads country ISO codes from the TelephonyManager and builds backend URLs with the account's
 * caller id and public country appended. Every method uses the app context, and the two country
 * getters differ in what they return when nothing is known.
 */
package format;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.free.base.helper.util.ConfigUtils;
import com.free.base.helper.util.Utils;

import java.util.Locale;

import app.prefs.AppSettings;
import callerid.CallerIdManager;

/**
 * Country codes from the phone's SIM and network, and the backend request URLs.
 */
public final class TelephonyUtils {

    /**
     * The absolute request URL for a query on the backend at baseUrl, with the account's public
     * parameters (its uuid and country) added. Until the account start has saved a base URL, the
     * config file's backend address ("backend_url") is used.
     */
    public static String buildUrl(String baseUrl, String query) {
        String base = TextUtils.isEmpty(baseUrl) ? ConfigUtils.get("backend_url") : baseUrl;
        // Joins with "&" when the base already has a query string and with "?" otherwise. For
        // example, a base ending in api gives api?m=...&uuid=...&country=..., while api?v=1 gives
        // api?v=1&m=.... The query itself is appended as given, without encoding.
        return base + (base.contains("?") ? "&" : "?") + query
                + "&uuid=" + Uri.encode(CallerIdManager.getCallerId())
                + "&country=" + Uri.encode(AppSettings.getPublicCountryCode());
    }

    /**
     * The upper-case ISO country of the mobile network, "" when unknown.
     */
    public static String getNetworkCountryCode() {
        TelephonyManager manager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager == null ? null : manager.getNetworkCountryIso();
        // Upper-cased with Locale.ROOT so that a Turkish default locale cannot turn "i" into a
        // dotted capital.
        return iso == null ? "" : iso.toUpperCase(Locale.ROOT);
    }

    /**
     * The upper-case ISO country of the SIM, "UN" when unknown.
     */
    public static String getSimCountryIso() {
        TelephonyManager manager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager == null ? null : manager.getSimCountryIso();
        return TextUtils.isEmpty(iso) ? "UN" : iso.toUpperCase(Locale.ROOT);
    }
}
