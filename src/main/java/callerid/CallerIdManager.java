package callerid;

import callback.RequestCallback;
import callback.ServiceStatusCallback;
import callback.UuidCallback;
import lookup.CountryCodeListener;

/**
 * The account service: the caller id, the service status and connection, the IP-country lookups,
 * transfer codes and phone binding.
 */
public class CallerIdManager {
    // TODO-SKELETON
    private static CallerIdManager instance;

    public static synchronized CallerIdManager getInstance() {
        if (instance == null) {
            instance = new CallerIdManager();
        }
        return instance;
    }

    public static String getCallerId() {
        // TODO-SKELETON
        return "";
    }

    public static boolean hasConnectionError() {
        // TODO-SKELETON
        return false;
    }

    public static boolean isSuspended() {
        // TODO-SKELETON
        return false;
    }

    public static boolean isReady() {
        // TODO-SKELETON
        return false;
    }

    public static void setLastWheelTime(long time) {
        // TODO-SKELETON
    }

    public void checkStatus(ServiceStatusCallback callback) {
        // TODO-SKELETON
    }

    public void addStatusCallback(ServiceStatusCallback callback) {
        // TODO-SKELETON
    }

    public void reconnect() {
        // TODO-SKELETON
    }

    public void refresh() {
        // TODO-SKELETON
    }

    public void loadIpApiCountry(CountryCodeListener listener) {
        // TODO-SKELETON
    }

    public void loadIpInfoCountry(CountryCodeListener listener) {
        // TODO-SKELETON
    }

    public void verifyUuid(String transferCode, UuidCallback callback) {
        // TODO-SKELETON
    }

    public void setVerificationPending(boolean pending) {
        // TODO-SKELETON
    }

    public void bindPhoneNumber(String sipNumber, String phoneNumber, RequestCallback callback) {
        // TODO-SKELETON
    }
}
