/*
 * Callbacks for one credit-adding request, grouped so a caller can show progress between onStart
 * and onFinish and branch on the outcome.
 */
package credit;

/**
 * Progress of adding credits on the server. onSuccess gets the credits or the new total,
 * onError a server error code and message, onFailure a network or parse failure ("" when the
 * request could not be made); onFinish ends every request.
 */
public interface CreditResultListener {
    void onStart();

    void onFinish();

    void onSuccess(int points);

    void onError(int errcode, String errmsg);

    void onFailure(String message);
}
