package callback;

/**
 * Hears the account service: the result of a status check (onSuccess / onError) and connection
 * changes (onConnected / onDisconnected). Every method does nothing by default, so a caller
 * overrides only those it needs.
 */
public abstract class ServiceStatusCallback {
    public void onSuccess() {
    }

    public void onError() {
    }

    public void onConnected() {
    }

    public void onDisconnected() {
    }
}
