/*
 * Holds one OkHttpClient with default settings, created once and shared by every request
 * AppSettings enqueues.
 */
package app.prefs;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    private static volatile HttpClientHolder instance;
    private static final Object lock = new Object();
    private OkHttpClient client;

    private HttpClientHolder() {
        client = new OkHttpClient.Builder()
                .build();
    }

    /**
     * The volatile field lets the unlocked check return a fully built instance. Creation happens
     * under the lock, at most once.
     */
    public static HttpClientHolder getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (lock) {
            if (instance == null) {
                instance = new HttpClientHolder();
            }
            return instance;
        }
    }

    public OkHttpClient getClient() {
        return client;
    }
}
