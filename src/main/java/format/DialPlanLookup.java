/*
 * Thin entry point for dial-plan lookup; AppSettings does the search and decides what a missing
 * code returns.
 */
package format;

import com.free.base.bean.DialPlan;

import app.prefs.AppSettings;

/**
 * Finds a country's dial plan by its ISO code.
 */
public final class DialPlanLookup {

    public static DialPlan findByCountryCode(String countryCode) {
        return AppSettings.getDialPlanByCountryCode(countryCode);
    }
}
