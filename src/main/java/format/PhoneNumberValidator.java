/*
 * Combines the SIM-based country code with the dial-plan lookup; both steps are done by
 * AppSettings.
 */
package format;

import com.free.base.bean.DialPlan;

import app.prefs.AppSettings;

/**
 * Phone-number rules that depend on the user's own country.
 */
public final class PhoneNumberValidator {

    /**
     * The dial plan of the country from the SIM, the network or the system locale, or null.
     */
    public static DialPlan getCurrentDialPlan() {
        return AppSettings.getDialPlanByCountryCode(AppSettings.getCountryCodeFromSim());
    }
}
