package callback;

/**
 * Result of checking a transfer code: the account number that owns it, or an error.
 */
public interface UuidCallback {
    void onSuccess(String number);

    void onError();
}
