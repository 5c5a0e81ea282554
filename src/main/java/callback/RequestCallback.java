package callback;

/**
 * Result of a server request that returns no data.
 */
public interface RequestCallback {
    void onSuccess();

    void onError();
}
