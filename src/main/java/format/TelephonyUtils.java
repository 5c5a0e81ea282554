package format;

/**
 * Country codes from the phone's SIM and network, and the backend request URLs.
 */
public final class TelephonyUtils {

    /**
     * The absolute request URL for a query on the backend at baseUrl.
     */
    public static String buildUrl(String baseUrl, String query) {
        // TODO-SKELETON
        return "";
    }

    /**
     * The upper-case ISO country of the mobile network, "" when unknown.
     */
    public static String getNetworkCountryCode() {
        // TODO-SKELETON
        return "";
    }

    /**
     * The upper-case ISO country of the SIM, "UN" when unknown.
     */
    public static String getSimCountryIso() {
        // TODO-SKELETON
        return "";
    }
}
