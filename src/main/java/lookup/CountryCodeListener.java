/*
 * Callbacks for a country lookup: a code, a failed load, or an error text.
 */
package lookup;

/**
 * Result of looking the country up from the device's IP address.
 */
public interface CountryCodeListener {
    void onSuccess(String countryCode);

    void onLoadFailed();

    void onError(String error);
}
